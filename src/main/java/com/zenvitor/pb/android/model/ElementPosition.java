package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.help_classes.EnumInfo;

@EnumInfo(enabled = false)
public enum ElementPosition
{
    /**
     * NONE is -1 so that FIRST can keep 0 as the first valid position.
     */
    NONE(-1),
    FIRST(0),
    ANY(1),
    LAST(2);
    public final int value;

    ElementPosition(int value){
        this.value = value;
    }

    /**
     * Looked up by EnumConverter for the stored number; an unknown number gives NONE.
     */
    public static ElementPosition fromInt(Integer value){
        for (ElementPosition position : values())
            if (position.value == value)
                return position;
        return NONE;
    }
}
