/*
 * Drives a search bar made of a completion text field, a clear button, a close button and a
 * results list, plus an optional extra panel shown and hidden with the list. setMode switches the
 * form on or off and attaches or detaches the field's listeners. A query is submitted either by
 * the keyboard's done action or by tapping a result; both paths hide the list, panel and keyboard
 * and pass the text to the SearchListener. Results come from a SearchPresenter created with the
 * given result count, which starts loading from the server in the constructor.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.common.entities.ISearchItem;
import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.ui.controls.ControlSearchCompleteTextView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.media2.SearchPresenter;

public class SearchBarController implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	private Context context;
	private final View panelView;
	private View rootView;
	private ImageView closeButton;
	private ControlSearchCompleteTextView searchText;
	private View clearButton;
	private SearchListener listener;
	/**
	 * The results list; its visibility also decides what the close button does.
	 */
	private final ListView listView;
	private IKeyboardHolder keyboardHolder;
	private SearchPresenter resultsAdapter;
	@SuppressWarnings("unused")
	private boolean searchActive;

	/**
	 * panelView may be null, and every use of it checks for that.
	 */
	public SearchBarController(int resultCount, View root, View panelView, ListView lstView,
			IKeyboardHolder kHolder) {
		this.context = root.getContext();
		this.rootView = root;
		this.panelView = panelView;
		this.keyboardHolder = kHolder;
		this.listView = lstView;
		
		resultsAdapter = new SearchPresenter(resultCount);
		listView.setAdapter(resultsAdapter.getAdapter(context));
		listView.setOnItemClickListener(this);
		// Loads suggestions once here and again in setupViews in developer mode, so the server load
		// can run twice.
		resultsAdapter.loadFromServer();
		
		// Views must be found before setupViews, which attaches the text watcher and tints the
		// close icon.
		findViews();
		setupViews();
	}
	
	private void findViews() {
		searchText = (ControlSearchCompleteTextView)this.rootView.findViewById(R.id.txt);
		clearButton = this.rootView.findViewById(R.id.imgCancel);
		closeButton = (ImageView)this.rootView.findViewById(R.id.btnCloseSearch);
	}
	
	private void setupViews() {
		searchText.addTextChangedListener(this);
		// The clear button starts hidden and is shown by onTextChanged once the field holds text.
		clearButton.setVisibility(View.GONE);
		
		int grayClr = context.getResources().getColor(R.color.lrp_gray19);
		// Full opacity for the tint applied to the white back icon.
		int alpha = 255;
		closeButton.setImageBitmap(ImageHelper.tintBitmap(grayClr, alpha, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_phrasebook_filter_back_white)));
		
		// Completion suggestions on the field itself are only wired in developer mode (the
		// contact store holds the developer settings).
		if (AppConfig.DEFAULT.getContactStore().isDeveloperMode()) {
			searchText.setAdapter(resultsAdapter.getAdapter(context));
			resultsAdapter.loadFromServer();
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
	}

	@Override
	public void onClick(View v) {
		// Ids decide which view was clicked, because one listener serves the clear button, the
		// field and the close button.
		if (clearButton.getId() == v.getId()) {
			// Setting the text also fires onTextChanged, which hides the clear button as well.
			searchText.setText("");
			clearButton.setVisibility(View.GONE);
		}
		else if (searchText.getId() == v.getId()) {
			searchText.requestFocus();
			keyboardHolder.showKeyboard();
			listView.setVisibility(View.VISIBLE);
			if (panelView != null)
				panelView.setVisibility(View.VISIBLE);
		}
		else if (closeButton.getId() == v.getId()) {
			// Close acts in two steps: the first tap hides an open results list, and a second tap
			// asks the listener to close the search.
			if (listView.getVisibility() == View.VISIBLE)
				listView.setVisibility(View.GONE);
			else {
				if (listener != null)
					listener.onClose();
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself rather than s; an empty field hides the clear button.
		if (searchText.getText().length() > 0)
			clearButton.setVisibility(View.VISIBLE);
		else
			clearButton.setVisibility(View.GONE);
	}
	
	/**
	 * mode is a view visibility constant. Only VISIBLE shows the form; any other value, GONE or
	 * INVISIBLE, is applied to the root, and the list and panel are hidden.
	 */
	public void setMode(int mode) {
		if (mode == View.VISIBLE) {	// show the search form
			listView.setVisibility(View.VISIBLE);
			if (panelView != null)
				panelView.setVisibility(View.VISIBLE);
			rootView.setVisibility(mode);
			
			closeButton.setOnClickListener(this);
			clearButton.setOnClickListener(this);
			searchText.setOnEditorActionListener(this);
			searchText.setOnClickListener(this);
			searchText.setOnFocusChangeListener(this);
			searchText.requestFocus();
			keyboardHolder.showKeyboard();
			searchActive = true;
		} else {	// hide the search form
			listView.setVisibility(View.GONE);
			rootView.setVisibility(mode);
			if (panelView != null)
				panelView.setVisibility(View.GONE);
			keyboardHolder.hideKeyboard();
			
			// The close button keeps its listener while hidden, but the clear button and the
			// field's editor, click and focus listeners are removed.
			closeButton.setOnClickListener(this);
			clearButton.setOnClickListener(null);
			searchText.setOnEditorActionListener(null);
			searchText.setOnClickListener(null);
			searchText.setOnFocusChangeListener(null);
			searchActive = false;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the done action is handled, and the query is trimmed, so "  cat " submits "cat" and
		// whitespace-only input submits nothing.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String txt = searchText.getText().toString().trim();
			if (!StringHelper.isEmpty((CharSequence) txt)) {
				listView.setVisibility(View.GONE);
				if (panelView != null)
					panelView.setVisibility(View.GONE);
				if (keyboardHolder != null)
					keyboardHolder.hideKeyboard();
				if (listener != null)
					listener.onSearch(txt);
				// The listener is told before the presenter starts its own search.
				resultsAdapter.search(txt);
			}
		}
		// Returning false leaves the action to the field's default handling as well.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus on the field brings up the keyboard.
		if (v.getId() == searchText.getId() && hasFocus) {
			searchText.requestFocus();
			keyboardHolder.showKeyboard();
		}
	}
	
	public void setListener(SearchListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
		// A failed lookup or cast is logged and leaves item null, so the click is ignored.
		ISearchItem item = null;
		try {
            item = (ISearchItem) resultsAdapter.getAdapter(context).getItem(index);
		} catch (Exception e) {
			LogWriter.logException(e);
		}
		if (item != null) {
            // The field shows the chosen text; unlike the done action, this path does not call the
            // presenter's search.
            searchText.setText(item.getText());
            listView.setVisibility(View.GONE);
            if (panelView != null)
                panelView.setVisibility(View.GONE);
            if (keyboardHolder != null)
                keyboardHolder.hideKeyboard();
            if (listener != null)
                listener.onSearch(item.getText());
		}
	}

	/**
	 * Returns true only if the list was visible and is now hidden, so a caller can tell whether
	 * anything was dismissed.
	 */
	public boolean hideResults() {
		boolean result = false;		
		if (listView.getVisibility() == View.VISIBLE) {
			listView.setVisibility(View.GONE);
			result = true;
		}
		return result;
	}
}
