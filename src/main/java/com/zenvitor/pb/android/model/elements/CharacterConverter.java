/*
 * Returns the first character of the text; empty text throws StringIndexOutOfBoundsException.
 */
package com.zenvitor.pb.android.model.elements;

final class CharacterConverter implements Converter {
    @Override
    public <T> T convert(Class<T> classtype, String value) {
        return (T)Character.valueOf(value.charAt(0));
    }
}
