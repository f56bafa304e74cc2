/*
 * Callback for amplitude readings; ActionRecordVoice hands one to its VoiceRecorder.
 */
package com.zenvitor.android.common.media;

public interface IAmplitudeListener {
    void onAmplitude(int amplitude, int maxAmplitude);
}
