/*
 * Each category other than NONE owns one bit, so categories combine with OR; ALL_CATEGORIES is
 * 1|2|4|8|16 = 31.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.help_classes.EnumInfo;

@EnumInfo(enabled = true)
public enum MediaCategory
{
    NONE(0),
    AUDIO_NORMAL(1 << 0),
    VIDEO(1 << 1),
    PICTURE(1 << 2),
    PICTURE_AUDIO(1 << 3),
    AUDIO_SPLIT(1 << 4),
    ALL_CATEGORIES(AUDIO_NORMAL.bits | VIDEO.bits | PICTURE.bits | PICTURE_AUDIO.bits | AUDIO_SPLIT.bits);

    public final int bits;

    MediaCategory(int bits)
    {
        this.bits = bits;
    }
}
