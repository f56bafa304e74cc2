/*
 * Shows a record's remaining playback time on the UI thread, computed as duration minus position.
 * With position 15 and duration 60, formatDuration gets 45.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.pb.android.model.AudioTrack;

class ProgressUpdateRunnable implements Runnable {

	final UserRecordController owner;
	final int position;
	final int duration;

	ProgressUpdateRunnable(UserRecordController owner, int position, int duration) {
		this.owner = owner;
		this.position = position;
		this.duration = duration;
	}

	@Override
	public void run() {
		// The state check stops an update that arrives after a pause or stop from overwriting the
		// text updateState put there.
		if (owner.audio.getState() == EAudioState.PLAYING)
			owner.timeText.setText(AudioTrack.formatDuration(duration - position));
	}
}
