/*
 * Parses text with Double.valueOf; malformed text throws NumberFormatException.
 */
package com.zenvitor.pb.android.model.elements;

final class DoubleConverter implements Converter {
    @Override
    public <T> T convert(Class<T> classtype, String value) {
        return (T)Double.valueOf(value);
    }
}
