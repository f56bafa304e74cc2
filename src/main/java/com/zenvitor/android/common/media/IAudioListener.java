/*
 * Callback told each time the audio play state changes.
 */
package com.zenvitor.android.common.media;

public interface IAudioListener {
    void onStateChanged(EAudioState audioState);
}
