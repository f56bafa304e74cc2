/*
 * Hosts the vocabulary ListView: getView inflates the layout once with a minimum height, and
 * setItems, which needs getView first, installs a new AdapterVocabs, registers for the next global
 * layout and schedules a scroll to the top 10 ms later. Entries picked in the adapter come back
 * through onVocabChosen and go on to the VocabClickListener.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.media2.VocabModel;

import java.util.List;

public class VocabListView implements ViewTreeObserver.OnGlobalLayoutListener, VocabChoiceListener {
	private View rootView;
	ListView listView;
	private RelativeLayout placeHolder;
	private final Context context;
	private final LayoutInflater inflator;
	private final VocabClickListener callback;
	/**
	 * Example: a value of 1800 from My.Device.getScreenHeight() gives 1800 / 2.25 = 800, truncated
	 * to int.
	 */
	static final int minListHeight = (int) (My.Device.getScreenHeight() / 2.25f);
	AdapterVocabs adapter;
	
	public VocabListView(Context context, VocabClickListener callback) {
		this.context = context;
		this.inflator = LayoutInflater.from(this.context);
		this.callback = callback;
	}

	public View getView() {
		if(rootView == null) {
			rootView = inflator.inflate(R.layout.layout_vocabslist, null);
			rootView.setMinimumHeight(minListHeight);
			findViews();
		}
		return rootView;
	}
	
	private void scrollToTop() {
		listView.postDelayed(new ScrollToTopRunnable(this), 10);
	}
	
	public void setItems(List<VocabModel> items) {
		listView.setAdapter(adapter = new AdapterVocabs(context, this, placeHolder, listView).setItems(items));
		listView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		scrollToTop();
	}

	private void findViews() {
		listView = (ListView) rootView.findViewById(R.id.lvVocabs);
		placeHolder = (RelativeLayout) rootView.findViewById(R.id.placeHolder);
	}
	
	@Override
	public void onVocabChosen(VocabModel item) {
		if(callback != null) {
			callback.onEntryPicked(item);
		}
	}

	@Override
	public void onGlobalLayout() {
		// The height adjustment runs 50 ms after layout in LayoutAdjustRunnable, which also
		// removes this listener.
		listView.postDelayed(new LayoutAdjustRunnable(this), 50);
	}

}
