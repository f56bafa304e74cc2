/*
 * Mutable holder for one text value, stored per key by TextValueMap.
 */
package com.zenvitor.pb.android.model.maps;

public class TextValue {
    public TextValue() { }

    public TextValue(String text) {
        this.text = text;
    }

    public String text;
}
