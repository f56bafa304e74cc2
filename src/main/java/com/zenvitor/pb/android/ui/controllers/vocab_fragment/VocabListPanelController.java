/*
 * Drives one vocab list panel inside a given root view: it finds the child views, binds an
 * AdapterVocabsF to the list, and toggles the header, the user-records panel, the info text and
 * the progress animation. Each setter that takes vocabs does four things. It flattens nested
 * entries into the leaf list `items`, passes the original list to the adapter, posts a
 * ScrollToTopRunnable and hides the progress animation. Adapter clicks travel through
 * VocabItemCallbackAdapter to the VocabChangeListener, which also receives `items`. The
 * package-private fields exist so those two helper classes can reach the listener, the list view
 * and the items.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.media2.VocabModel;

import java.util.ArrayList;
import java.util.List;

public class VocabListPanelController {

	final private Context context;
	private final View rootView;
	/**
	 * When this is null, item clicks are dropped by VocabItemCallbackAdapter.
	 */
	VocabChangeListener listener;
	private RelativeLayout placeHolderLayout;
	private TextView listInfoText;
	private ControlSpriteAnimator progressAnimator;
	ListView listView;
	private AdapterVocabsF adapter;
	private View actionHeader;
	private View userRecordsPanel;
	private final IKeyboardHolder keyboardHolder;
	private AudioPhraseContext vocabsHelper;
	private final HudRootView hudRoot;
	/**
	 * Holds only vocabs without nested items, in depth-first order. For example, [A, G(B, C), D]
	 * becomes [A, B, C, D]. This list is what the listener receives, while the adapter gets the
	 * unflattened list.
	 */
	List<VocabModel> items;
	
	public VocabListPanelController(Context context, View view, HudRootView hudRoot, IKeyboardHolder keyboardHolder, AudioPhraseContext vocabsHelper) {
		this.context = context;
		this.rootView = view;
		this.hudRoot = hudRoot;
		this.keyboardHolder = keyboardHolder;
		this.vocabsHelper = vocabsHelper;
		this.items = new ArrayList<VocabModel>();
		// initViews must run first, because setupAdapter reads the views it assigns.
		initViews();
		setupAdapter();
	}
	
	public View getView() {
		return rootView;
	}

    public void setListener(VocabChangeListener listener) {
        this.listener = listener;
    }
	
	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.lvVocabs);
        placeHolderLayout = (RelativeLayout) rootView.findViewById(R.id.placeHolder);
        listInfoText = (TextView) rootView.findViewById(R.id.txtListInfo);
        actionHeader = rootView.findViewById(R.id.pnlActionHeader);
        userRecordsPanel = rootView.findViewById(R.id.userRecordsView);
		progressAnimator = (ControlSpriteAnimator) rootView.findViewById(R.id.prgrsLvCategorySubItems);
	}
	
	private void setupAdapter() {
		actionHeader.setVisibility(View.GONE);
		userRecordsPanel.setVisibility(View.GONE);
		progressAnimator.setProgressStyle(ProgressStyleArgs.createDefault());
		adapter = new AdapterVocabsF(context, new VocabItemCallbackAdapter(this), placeHolderLayout, listView);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Only modes 0 and 2 change anything; any other value leaves the panel as it is. Both handled
	 * modes empty the items and hand the adapter a fresh empty list. Mode 0 hides the header and
	 * records panel and shows the list. Mode 2 shows both panels and hides the progress animation.
	 */
	public void setMode(int loadMode, Object data) {
		
		switch (loadMode) {
			case 0:
				actionHeader.setVisibility(View.GONE);
				userRecordsPanel.setVisibility(View.GONE);

                hideInfo();
				
				listView.setVisibility(View.VISIBLE);
				items.clear();
				adapter.setItems(new ArrayList<VocabModel>());
			break;
			case 2:
				actionHeader.setVisibility(View.VISIBLE);
				userRecordsPanel.setVisibility(View.VISIBLE);

                hideInfo();
				
				progressAnimator.setVisibility(View.GONE);
				items.clear();
				adapter.setItems(new ArrayList<VocabModel>());
			break;
		}
	}
	
	public void clearItems() {
		items.clear();
		adapter.setItems(new ArrayList<VocabModel>());
	}
	
	public void showInfo(String text) {
        listInfoText.setText(text);
        listInfoText.setVisibility(View.VISIBLE);
    }

    /**
     * Only true hides the info text; false leaves its visibility unchanged.
     */
    private void updateInfoVisibility(boolean scrollToBottom) {
        if (scrollToBottom)
            hideInfo();
    }

    public void hideInfo() {
        listInfoText.setVisibility(View.GONE);
    }
	
	public void setLoading(boolean show) {
		if (show) {
			progressAnimator.setVisibility(View.VISIBLE);
			// The animation is started only when shown; hiding just sets the view to GONE.
			progressAnimator.start();
		}else
			progressAnimator.setVisibility(View.GONE);
	}

	public boolean onBackPressed() {
		return false;
	}

	public void reload() {
		updateInfoVisibility(false);
		// The null check guards against calls made before the adapter exists.
		if (adapter != null)
			adapter.collapseAll();
	}
	
	public void onKeyboardStateChanged() {
		// Any state other than HIDDEN counts as the keyboard being shown, which hides the info
		// text. Focus then returns to the list.
		ControlKeyboardDetector.EKeyboardState state = keyboardHolder.getKeyboardState();
		if (state == ControlKeyboardDetector.EKeyboardState.HIDDEN)
			updateInfoVisibility(false);
		else
			updateInfoVisibility(true);
		listView.requestFocus();
    }
	
	public void onPageShown() {
        updateInfoVisibility(true);
	}
	
	public void onPageHidden() {
		updateInfoVisibility(false);
	}

    private void addAllItems(List<VocabModel> vocabItems) {
        for (VocabModel vocabItem : vocabItems)
            addItem(vocabItem);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Groups are expanded recursively through getChildren, so entries nested at any depth end up
     * in `items`.
     */
    private void addItem(VocabModel vocabItem) {

        if (!vocabItem.hasNestedItems())
            items.add(vocabItem);
        else if (vocabItem.hasNestedItems())
            addAllItems(vocabItem.getChildren());
    }

	/**
	 * `items` receives the flattened leaves, while the adapter keeps the original nested list for
	 * display.
	 */
	public void setItems(List<VocabModel> vocabs) {
		items.clear();
        addAllItems(vocabs);
		adapter.setItems(vocabs);
        scheduleScrollReset();
		progressAnimator.setVisibility(View.GONE);
	}
	
	public void setUserRecords(List<VocabModel> vocabs) {
		items.clear();
        addAllItems(vocabs);
		adapter.setItems(vocabs);
        scheduleScrollReset();
		progressAnimator.setVisibility(View.GONE);
		// An empty result shows the no-records message; a non-empty one hides any earlier message.
		if (vocabs.size() == 0)
			showInfo(AppHelper.getContext().getString(R.string.no_user_records));
		else
            hideInfo();
		setLoading(false);
	}
	
	public void setSearchResults(List<VocabModel> vocabs) {
		items.clear();
        addAllItems(vocabs);
		adapter.setItems(vocabs);
        scheduleScrollReset();
		progressAnimator.setVisibility(View.GONE);
		// An empty result shows the no-search-items message; otherwise the info text is hidden.
		if (vocabs.size() == 0)
			showInfo(AppHelper.getContext().getString(R.string.no_search_items));
		else
            hideInfo();
		setLoading(false);
	}

    private void scheduleScrollReset() {
        // The reset runs on the list's UI thread about 10 ms later, after this call has returned
        // and the adapter has its new items.
        listView.postDelayed(new ScrollToTopRunnable(this), 10);
    }

    public void updateItem(VocabModel vocabItem) {
        // The data is refreshed before scrolling, so the adapter locates the item in its current
        // contents.
        adapter.notifyDataSetChanged();
        adapter.scrollToItem(vocabItem);
    }

}
