/*
 * Converts text with Boolean.valueOf, so any text other than "true", in any case, gives false.
 */
package com.zenvitor.pb.android.model.elements;

final class BooleanConverter implements Converter {
    @Override
    public <T> T convert(Class<T> classtype, String value) {
        return (T)Boolean.valueOf(value);
    }
}
