/*
 * Turns a parameter string into a value of the requested class.
 */
package com.zenvitor.pb.android.model.elements;

interface Converter {
    <T> T convert(Class<T> classtype, String value);
}
