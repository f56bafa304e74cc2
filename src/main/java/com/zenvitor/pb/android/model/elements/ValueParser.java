/*
 * Maps target classes to converters and parses a string with the converter registered for the
 * requested class.
 */
package com.zenvitor.pb.android.model.elements;

import java.util.HashMap;
import java.util.Map;

public class ValueParser {
    /**
     * Keys are boxed classes and Enum only; a primitive class such as int.class finds no entry and
     * throws.
     */
    private static Map<Class<?>, Converter> converters = new HashMap<Class<?>, Converter>();
    static {
        converters.put(Integer.class, new IntegerConverter());
        converters.put(Double.class, new DoubleConverter());
        converters.put(Boolean.class, new BooleanConverter());
        converters.put(Character.class, new CharacterConverter());
        converters.put(String.class, new StringConverter());
        converters.put(Enum.class, new EnumConverter());
    }

    public static <T> T parse(String strValue, Class<T> classtype) {
        // all enum types share one converter
        Class<?> converterKey = classtype;
        if (classtype.isEnum())
            converterKey = Enum.class;

        // Any class not registered, e.g. Long, throws IllegalArgumentException with no message.
        if(converters.containsKey(converterKey))
            return converters.get(converterKey).convert(classtype, strValue);
        else
            throw new IllegalArgumentException();
    }
}
