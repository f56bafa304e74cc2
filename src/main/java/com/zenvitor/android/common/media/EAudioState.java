package com.zenvitor.android.common.media;

/**
 * Audio play state
 */
public enum EAudioState {
    NONE, PLAYING, PAUSED, STOPPED
}
