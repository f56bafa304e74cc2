/*
 * A configuration value with numeric type and state codes. isValid accepts only a non-empty value
 * whose type is 1 or 2 and whose state is 0.
 */
package com.zenvitor.pb.android.help_classes.url;

import android.text.TextUtils;

public class ConfigEntry {
    /**
     * Fails isValid on all three counts.
     */
    public static ConfigEntry EMPTY = new ConfigEntry("", 0, 2);

    private final String value;
    public String getValue() {
        return value;
    }
    private final int type;
    public int getType() {
        return type;
    }
    private int state;

    public ConfigEntry(String value, int type, int state) {
        this.value = value;
        this.type = type;
        this.state = state;
    }

    public boolean isValid() {
        return (!isEmpty()) && (getType() == 2 || getType() == 1) && getState() == 0;
    }

    public int getState() {
        return state;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getValue());
    }
}
