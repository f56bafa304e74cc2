/*
 * A row for one recorded audio track: a tap toggles playback, and a menu button offers deletion.
 * bind registers the controller as the track's view, so state changes come back through
 * setAudioState and progress through updateProgress. While playing, the play image pulses in a
 * loop: animate and the Pulse and Fade listeners call each other until isPlaying turns false.
 * Deletion from the menu and a missing file both report the track through
 * UserRecordSelectListener.onRecordSelected.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitor.android.common.help_classes.IViewAudio;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.ui.popup_menu.ContextMenuPopup;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.model.AudioTrack;
import com.zenvitor.pb.android.help_classes.AppHelper;

public class UserRecordController implements View.OnClickListener, IViewAudio {

	private final View root;
	private final Context context;
	TextView timeText;
	private TextView dateText;
	/**
	 * Package-private so the pulse listeners and reset runnables can animate it and reset it.
	 */
	ImageView playImage;
	private View menuButton;
	/**
	 * Non-null only while a popup is open; UserRecordMenuListener clears it on dismiss.
	 */
	ContextMenuPopup contextMenu;
	UserRecordSelectListener selectListener;
	AudioTrack audio;
	/**
	 * Set only by updateState, and checked by animate and the pulse listeners to end the loop.
	 */
	boolean isPlaying;
	/**
	 * The pulse half now running, kept so stopPlayback can cancel it.
	 */
	private AnimatorSet animator;

	public UserRecordController(Context context) {
		this.context = context;
		root = LayoutInflater.from(context).inflate(R.layout.layout_user_record, null);
		root.setTag(this);
		initViews();
		bindListeners();
	}

	public void setSelectListener(UserRecordSelectListener listener) {
		this.selectListener = listener;
	}

	private void initViews() {
		playImage = (ImageView) root.findViewById(R.id.imgPlay);
		timeText = (TextView) root.findViewById(R.id.txtTime);
		dateText = (TextView) root.findViewById(R.id.txtDate);
		menuButton = root.findViewById(R.id.btnMenu);
	}

	private void bindListeners() {
		menuButton.setOnClickListener(this);
		root.setOnClickListener(this);
	}

	public View getView() {
		return root;
	}

	public void bind(AudioTrack audio) {
		this.audio = audio;
		// Registers this controller with the track; the timer and date are filled in before
		// updateState shows the play state.
		this.audio.setAudio(this);
		timeText.setText(this.audio.getDurationText());
		dateText.setText(this.audio.getDateText());
		updateState();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == menuButton.getId()) {
			showContextMenu();
		} else if (view.getId() == root.getId()) {
			// A tap while PAUSED or NONE matches neither branch, so the state stays as it is.
			if (audio.getState() == EAudioState.PLAYING)
				audio.pause();
			else if (audio.getState() == EAudioState.STOPPED)
				audio.play();
		}
	}

	private void showContextMenu() {
		// Keeps to one popup at a time until it is dismissed.
		if (contextMenu != null)
			return;
		Activity activity = AppHelper.getProgramController().getActivity();
		if (activity == null)
			return;
		contextMenu = new ContextMenuPopup(new UserRecordMenuListener(this));
		// Item id 0 is the one UserRecordMenuListener acts on as delete.
		contextMenu.addItem(0, null, AppHelper.getString(R.string.delete));
		contextMenu.show(activity, menuButton, 0, 0);
	}

	private void updateState() {
		switch (audio.getState()) {
		case NONE:
			stopPlayback();
			break;
		case PLAYING:
			playImage.setVisibility(View.VISIBLE);
			playImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_audio));
			isPlaying = true;
			// Sets isPlaying first, because animate does nothing while it is false.
			animate(true);
			break;
		case PAUSED:
			// PAUSED shows no new image; it only stops the pulse.
			stopPlayback();
			break;
		case STOPPED:
			timeText.setText(audio.getDurationText());
			playImage.setVisibility(View.VISIBLE);
			playImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_play));
			stopPlayback();
			break;
		}
	}

	private void stopPlayback() {
		isPlaying = false;
		if (animator != null) {
			// Cancelling stops the running half; any listener callback after that sees isPlaying
			// false, so no new half starts.
			animator.cancel();
			animator = null;
		}
		playImage.setAlpha(1f);
	}

	// Runs one half of the pulse; each listener starts the other half while playing.
	void animate(final boolean show) {
		// Ends the loop: a listener that fires after playback stops starts no further half.
		if (!isPlaying)
			return;

		// show true fades out with a PulseAnimationListener, whose end calls animate(false), and
		// that fades in with a FadeAnimationListener, whose end calls animate(true) again.
		if (show)
			animator = AnimationHelper.fadeOut(playImage, new PulseAnimationListener(this, show));
		else
			animator = AnimationHelper.fadeIn(playImage, new FadeAnimationListener(this, show));

		// Each half lasts 400 ms, so one full pulse takes about 800 ms.
		animator.setDuration(400);
		animator.start();
	}

	@Override
	public void updateProgress(final int currentPosition, final int totalDuration) {
		// Posted so the text change runs on the UI thread; ProgressUpdateRunnable computes the
		// remaining time.
		timeText.post(new ProgressUpdateRunnable(this, currentPosition, totalDuration));
	}

	@Override
	public void setAudioState(EAudioState state) {
		updateState();
	}

	@Override
	public void reset() {
		String text = AppHelper.getString(R.string.unable_to_play_this_audio_file_not_found);
		Toast.makeText(AppHelper.getContext(), text, Toast.LENGTH_SHORT).show();
		// Reports the track through the same callback the delete menu item uses, after the toast
		// about the missing file.
		if (selectListener != null)
			selectListener.onRecordSelected(audio);
	}
}
