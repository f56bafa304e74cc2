/*
 * Returns the text unchanged; callers such as LinkElement unescape it afterwards.
 */
package com.zenvitor.pb.android.model.elements;

final class StringConverter implements Converter {
    @Override
    public <T> T convert(Class<T> classtype, String value) {
        return (T)value;
    }
}
