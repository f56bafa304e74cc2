/*
 * Lists the grouping modes: NONE, BY_AUDIO and BY_PIC_AUDIO.
 */
package com.zenvitor.pb.android.model;

public enum GroupingMode
{
    NONE,
    BY_AUDIO,
    BY_PIC_AUDIO
}
