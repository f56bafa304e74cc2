/*
 * Renders one vocabulary entry with a title row, an expandable summary panel, play icons and a
 * pick button, and mirrors its VocabModel's audio state. bindItem attaches the row to the model so
 * onStateChanged and setTranslationEnabled arrive here, and applyAudioState picks loading,
 * playing, paused or stopped visuals. While playing, animateIcon alternates 400 ms fade-outs and
 * fade-ins on the visible play icon through PlayAnimationEndListener and StopAnimationEndListener
 * until resetAnimation clears the playing flag. Clicks either toggle the summary, start or stop
 * audio, or report a pick through the VocabSelectListener.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.media.EPlayPosition;
import com.zenvitor.android.common.models.vocabs.IViewVocab;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.media2.VocabModel;

public class VocabItemView extends VocabRow implements View.OnClickListener, IViewVocab {
	
	private View rootView;
	private Context context;
	private TextView titleText;
	private TextView summaryText;
	private ImageView expandIcon;
	/**
	 * Package-private so PickTouchListener can change its look and click it.
	 */
	ImageView pickButton;
	private View topPanel;
	private View bottomPanel;
	private ImageView playTopIcon;
	private ImageView playBottomIcon;
	private VocabModel item;
	private View loadTopProgress;
	private View loadBottomProgress;
	private View playTopPanel;
	private View playBottomPanel;
	private LinearLayout infoPanel;
	private final int animDuration = 150;
	/**
	 * Checked by animateIcon and by the fade end listeners; while true, each finished fade starts
	 * the next one.
	 */
	boolean playing;
	/**
	 * The running fade, kept so resetAnimation can cancel it; null when none runs.
	 */
	private AnimatorSet animator;
	/**
	 * Receives expand changes and picks; may be null, and then those events are dropped.
	 */
	private VocabSelectListener listener;
	
	public VocabItemView(Context context, VocabSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public View getView() {
		if(rootView == null) {
			rootView = LayoutInflater.from(context).inflate(R.layout.control_vocabitem, null);
			// The tag lets a parent category find this row from its view.
			rootView.setTag(this);
			findViews();
			setupListeners();
		}
		return rootView;
	}

	@Override
	public void bindItem(VocabModel item, int position) {
		// A reused view detaches from its former model first, so that model's state changes stop
		// reaching this row.
		if(this.item != null) {
            this.item.detachView(this);
        }
		this.item = item;
		this.item.attachView(this);
		// Restores the stored expanded state without animation before content and audio state are
		// applied.
		setExpanded(this.item.selected, false);
		fillContent();
		applyAudioState(this.item.getAudioState());
	}
	
	@Override
	public void bindItem(VocabModel item, int parentIndex, int index, int count) {
		// Only the parent index is used as position; index and count are ignored.
		bindItem(item, parentIndex);
	}

	@Override
	public void onParentExpandChanged(boolean expanded) {
		// A parent expand collapses this row's summary panel with the 150 ms animation.
		if(expanded) 
			setExpanded(false, true);
	}
	
	@Override
	public void release() { }
	
	/**
	 * The model turns its selection off when another row opens, and this row then closes.
	 */
	@Override
	public void setTranslationEnabled(boolean enabled) {
		if(!enabled) 
			setExpanded(false, true);
	}
	
	private void findViews() {
		expandIcon = (ImageView)rootView.findViewById(R.id.imgExpandCollapse);
		titleText = (TextView) rootView.findViewById(R.id.txtName);
		pickButton = (ImageView) rootView.findViewById(R.id.btnPick);
		playTopIcon = (ImageView)rootView.findViewById(R.id.imgPlayTop);
		playBottomIcon = (ImageView)rootView.findViewById(R.id.imgPlayBottom);
		loadTopProgress = rootView.findViewById(R.id.loadProgressTop);
		loadBottomProgress = rootView.findViewById(R.id.loadProgressBottom);
		infoPanel = (LinearLayout) rootView.findViewById(R.id.pnlInfo);
		summaryText = (TextView) rootView.findViewById(R.id.txtSummary);
		topPanel = rootView.findViewById(R.id.pnlTop);
		bottomPanel = rootView.findViewById(R.id.pnlBottom);
		playTopPanel = rootView.findViewById(R.id.pnlPlayTop);
		playBottomPanel = rootView.findViewById(R.id.pnlPlayBottom);
	}
	
	private void setupListeners() {
		// onClick unboxes this tag, so it starts as false before any click can arrive; fillContent
		// sets the real value.
		topPanel.setTag(false);
		bottomPanel.setOnClickListener(this);
		summaryText.setOnClickListener(this);
		topPanel.setOnClickListener(this);
		titleText.setOnClickListener(this);
		playTopIcon.setOnClickListener(this);
		pickButton.setOnClickListener(this);
		// The touch listener consumes all touches, so the click listener fires only through its
		// performClick.
		pickButton.setOnTouchListener(new PickTouchListener(this));
		
	}
	
	private void setExpanded(boolean expanded, boolean animate) {
		// The state lives in the model, so rebinding a view restores it.
		item.selected = expanded;
		if(expanded) {
			topPanel.setBackgroundResource(R.drawable.chat_phrase_back_expand);
			expandIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_free_chat_arrow_up_sub));
			// Example: with animate true the bottom panel grows over 150 ms; otherwise it simply
			// becomes visible.
			if (animate)
				AnimationHelper.expand(bottomPanel, animDuration);
			else
				bottomPanel.setVisibility(View.VISIBLE);
		} else {
			topPanel.setBackgroundResource(R.drawable.chat_phrase_back);
			expandIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_free_chat_arrow_down_sub));
			if (animate)
				AnimationHelper.collapse(bottomPanel, animDuration);
			else
				bottomPanel.setVisibility(View.GONE);
		}
	}
	
	private void fillContent() {
		CharSequence primary = item.getPrimaryText();
		CharSequence second = item.getSecondaryText();
		
		// The tag on the top panel marks whether there is a summary to expand
		if(TextUtils.isEmpty(second)) {
			// INVISIBLE keeps the icon's layout space while hiding it; the false tag makes top and
			// title taps play audio instead of expanding.
			expandIcon.setVisibility(View.INVISIBLE);
			topPanel.setTag(false);
		} else {
			topPanel.setTag(true);
			expandIcon.setVisibility(View.VISIBLE);
			summaryText.setText(second, BufferType.SPANNABLE);
		}
		
		// Placeholder entries show the whole title bold and italic, using two spans from 0 to its
		// length.
		if(item.getVocab().isPlaceholder()) {
			SpannableStringBuilder style = new SpannableStringBuilder(primary);
			style.setSpan(new StyleSpan(Typeface.BOLD), 0, primary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new StyleSpan(Typeface.ITALIC), 0, primary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleText.setText(style);
		} else {
			titleText.setText(primary, BufferType.SPANNABLE);
		}
		
		// The model's play position chooses which play panel shows; any other value hides both.
		if(item.getPlayPosition() == EPlayPosition.BOTTOM) {
			playBottomPanel.setVisibility(View.VISIBLE);
			playTopPanel.setVisibility(View.INVISIBLE);
		} else if(item.getPlayPosition() == EPlayPosition.TOP) {
			playBottomPanel.setVisibility(View.INVISIBLE);
			playTopPanel.setVisibility(View.VISIBLE);
		} else {
			playBottomPanel.setVisibility(View.INVISIBLE);
			playTopPanel.setVisibility(View.INVISIBLE);
		}
	}
	
	private void applyAudioState(EAudioState state) {
		// NONE counts as loading; PAUSED only stops the pulse and leaves the icons as they are.
		switch(state) {
		case NONE:
			showLoading();
			break;
		case PLAYING:
			showPlaying();
			break;
		case PAUSED:
			resetAnimation();
			break;
		case STOPPED:
			showStopped();
			break;
		}

		// Forces a redraw of the row after the visibility and bitmap changes.
		getView().invalidate();
	}
	
	/**
	 * Swaps the play icons for progress views in both positions and stops any pulse.
	 */
	private void showLoading() {
		loadTopProgress.setVisibility(View.VISIBLE);
		loadBottomProgress.setVisibility(View.VISIBLE);
		playTopIcon.setVisibility(View.INVISIBLE);
		playBottomIcon.setVisibility(View.INVISIBLE);
		resetAnimation();
	}
	
	private void showPlaying() {
		loadTopProgress.setVisibility(View.INVISIBLE);
		loadBottomProgress.setVisibility(View.INVISIBLE);
		playTopIcon.setVisibility(View.VISIBLE);
		playBottomIcon.setVisibility(View.VISIBLE);
		playTopIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_audio));
		playBottomIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_audio));
		// Must be set before animateIcon, which does nothing unless playing is true.
		playing = true;
		animateIcon(true); 
	}
	
	/**
	 * Shows the play icon in both positions and stops the pulse.
	 */
	private void showStopped() {
		loadTopProgress.setVisibility(View.INVISIBLE);
		loadBottomProgress.setVisibility(View.INVISIBLE);
		playTopIcon.setVisibility(View.VISIBLE);
		playBottomIcon.setVisibility(View.VISIBLE);
		playTopIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_play));
		playBottomIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_play));
		resetAnimation();
	}
	
	/**
	 * expanding true fades the icon out with a PlayAnimationEndListener, false fades it in with a
	 * StopAnimationEndListener, and each end calls back with the opposite value. Example: one
	 * out-and-in cycle takes 2 × 400 = 800 ms.
	 */
	final void animateIcon(boolean expanding) {
		if(playing) {
			if(expanding)
				animator = AnimationHelper.fadeOut(activeIcon(), new PlayAnimationEndListener(this, expanding));
			else
				animator = AnimationHelper.fadeIn(activeIcon(), new StopAnimationEndListener(this, expanding));
			
			animator.setDuration(400);
			animator.start();
		} 
	}
	
	/**
	 * Uses the bottom icon while the summary panel is visible, else the top one; the pulse and
	 * alpha resets target this icon.
	 */
	final View activeIcon() {
		return bottomPanel.getVisibility() == View.VISIBLE ? playBottomIcon : playTopIcon;
	}
	
	private void resetAnimation() {
		// Clearing the flag ends the fade chain, since end listeners then post an alpha reset
		// rather than starting another fade.
		playing = false;
		if(animator != null) {
			animator.cancel();
			animator = null;
		}
		// Both icons go back to full opacity in case a fade stopped part way.
		playBottomIcon.setAlpha(1f);
		playTopIcon.setAlpha(1f);
	}

	@Override
	public void onClick(View sender) {
		// First branch: a row with a summary toggles it from the top panel or title, telling the
		// listener the new state before animating. Example: summary open and title tapped gives
		// onExpandChanged(false), then a 150 ms collapse.
		if((boolean)topPanel.getTag() && (sender.getId() == topPanel.getId() || sender.getId() == titleText.getId())) {
			if(bottomPanel.getVisibility() == View.VISIBLE) {
                if (listener != null) {
                    listener.onExpandChanged(false);
                }
				setExpanded(false, true);
			} else {
                if (listener != null) {
                    listener.onExpandChanged(true);
                }
				setExpanded(true, true);
			}
		} else if(sender.getId() == playTopIcon.getId() || sender.getId() == bottomPanel.getId() || sender.getId() == summaryText.getId() || !((boolean)topPanel.getTag()) && (sender.getId() == topPanel.getId() || sender.getId() == titleText.getId())) {
			// Only PLAYING stops and only STOPPED plays; loading or paused rows ignore the tap.
			if(item.getAudioState() == EAudioState.PLAYING)
				item.stop();
			else if(item.getAudioState() == EAudioState.STOPPED)
				item.play();
		} else if(sender.getId() == pickButton.getId()) {
            // Third branch: the pick button, clicked through PickTouchListener, reports the entry.
            if (listener != null) {
                listener.onVocabSelected(item);
            }
        }

	}
	
	/**
	 * Called by the attached model when its audio state changes.
	 */
	@Override
	public void onStateChanged(EAudioState state) {
		applyAudioState(state);
	}
}
