/*
 * Lists recorded audio tracks and drops a track when its row reports it selected. Inserting,
 * appending, replacing or removing records each tells the ItemSelectionListener the new record
 * count, and a removal also reports the removed track through onItemChanged. Every bound row has
 * the shared AudioPhraseContext set on its track and this adapter set as its select listener.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvitor.pb.android.model.AudioTrack;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.ui.controllers.UserRecordController;
import com.zenvitor.pb.android.ui.controllers.UserRecordSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AdapterUserRecords extends BaseAdapter implements UserRecordSelectListener {

	private ItemSelectionListener selectionListener;
	private final Context context;
    private final AudioPhraseContext phraseContext;
	private List<AudioTrack> records;

	public AdapterUserRecords(Context context, AudioPhraseContext phraseContext) {
		this.context = context;
		records = new ArrayList<AudioTrack>();
        this.phraseContext = phraseContext;
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	public void addRecord(int index, AudioTrack rec){
		records.add(index, rec);
		if (selectionListener != null)
			selectionListener.onPositionChanged(records.size());
		notifyDataSetChanged();
	}

	/**
	 * Appends the records after the ones already listed.
	 */
	public void addItems(List<AudioTrack> items) {
		records.addAll(items);
		if (selectionListener != null)
			selectionListener.onPositionChanged(records.size());
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list itself, so later addRecord, addItems and selection removals change
	 * that same list.
	 */
	public void setRecords(List<AudioTrack> records) {
		this.records = records;
		if (selectionListener != null)
			selectionListener.onPositionChanged(this.records.size());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

    public void setSelectionListener(ItemSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public AudioTrack getRecord(int position) {
		return records.size() > position ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		AudioTrack rec = getRecord(i);

		UserRecordController holder;
		if (convertView == null){
			holder = new UserRecordController(context);
		} else {
			// Relies on the recycled row view carrying its UserRecordController as its tag.
			holder = (UserRecordController) convertView.getTag(); 
		}
		// The phrase context is written onto the track on every bind, so each shown record carries
		// this adapter's context.
		rec.setPhraseContext(phraseContext);
		holder.bind(rec);
        holder.setSelectListener(this);
		return holder.getView();
	}

	/**
	 * There is a single row type, so any recycled view can be rebound as a record row.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * List.remove(Object) drops the first equal track. The listener still hears the count and the
	 * track when nothing matched.
	 */
	@Override
	public void onRecordSelected(AudioTrack record) {
		records.remove(record);
		notifyDataSetChanged();

		if (selectionListener != null) {
            selectionListener.onPositionChanged(records.size());
            selectionListener.onItemChanged(record);
        }
	}
}
