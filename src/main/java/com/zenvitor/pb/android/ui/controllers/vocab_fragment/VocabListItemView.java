/*
 * A list row that shows a vocab's primary text and reports clicks on the row or its name to a
 * VocabItemClickListener. getView inflates the row lazily and tags it with this object, so the row
 * can be reused; bindItem moves the audio-state view registration from the previous vocab to the
 * new one before filling the text. Audio-state, expansion, release and translation callbacks are
 * accepted and ignored.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.models.vocabs.IViewVocab;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabRow;

public class VocabListItemView extends VocabRow implements View.OnClickListener, IViewVocab
{
	private View itemView;
	private Context context;
	private VocabModel vocab;
	private VocabItemClickListener listener;

	private TextView nameText;

	private int position;

	public VocabListItemView(Context context, VocabItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public View getView() {
		// Inflated once on first request. bindViews and setupListeners must run after inflation
		// because they look up children of itemView.
		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(R.layout.control_vocablistitem, null);
			itemView.setTag(this);
			bindViews();
			setupListeners();
		}

		return itemView;
	}

	@Override
	public void onParentExpandChanged(boolean expanded) {

	}

	@Override
	public void bindItem(VocabModel vocab, int position) {
		bindItem(vocab, position, 0, 0);
	}

	@Override
	public void bindItem(VocabModel vocab, int position, int paddingLeft, int paddingRight) {
		// Detaching first keeps a reused row from still receiving state changes for the vocab it
		// showed before.
		if (this.vocab != null)
			this.vocab.detachView(this);

		this.vocab = vocab;
		this.vocab.attachView(this);
		this.position = position;

		getView().setPadding(paddingLeft, paddingRight, paddingLeft, paddingLeft);
		bindText();
	}

	@Override
	public void release() {

	}

	@Override
	public void setTranslationEnabled(boolean enabled) {

	}

	private void bindViews() {
		nameText = (TextView) itemView.findViewById(R.id.txtName);
	}

	private void setupListeners() {
		itemView.setOnClickListener(this);
		nameText.setOnClickListener(this);
		nameText.setFocusable(false);
	}

	private void bindText() {
		CharSequence sText = vocab.getPrimaryText();
		nameText.setText(sText, TextView.BufferType.SPANNABLE);
	}

	@Override
	public void onStateChanged(EAudioState state) {

	}

	@Override
	public void onClick(View v) {
		// Either the row or the name text can be the clicked view; with no listener, nothing
		// happens.
		if ((v.getId() == itemView.getId() || v.getId() == nameText.getId()) && listener != null) {
			listener.onVocabSelected(vocab);
		}
	}
}
