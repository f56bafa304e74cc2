/*
 * Player lifecycle states; ActionRecordVoice treats any state other than Idle as prepared.
 */
package com.zenvitor.android.common.media;

public enum EPlayerState {
    Idle, 
    Prepared, 
    Started, 
    Paused, 
    Stopped,
}
