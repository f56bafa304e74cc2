/*
 * Parses text with Integer.valueOf; malformed text throws NumberFormatException.
 */
package com.zenvitor.pb.android.model.elements;

final class IntegerConverter implements Converter {
    @Override
    public <T> T convert(Class<T> classtype, String value) {
        return (T)Integer.valueOf(value);
    }
}
