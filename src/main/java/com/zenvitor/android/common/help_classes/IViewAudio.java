/*
 * View contract for audio playback: it resets, shows progress as a maximum and a current value,
 * and shows the audio state.
 */
package com.zenvitor.android.common.help_classes;

import com.zenvitor.android.common.media.EAudioState;

public interface IViewAudio {
	void reset();
	void updateProgress(int max, int current);
	void setAudioState(EAudioState audioState);
}
