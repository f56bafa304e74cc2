/*
 * Converts a decimal string to a constant of the requested enum type.
 */
package com.zenvitor.pb.android.model.elements;

import com.zenvitor.android.common.help_classes.EnumInfo;

final class EnumConverter implements Converter {
    @Override
    public <T> T convert(Class<T> classtype, String value) {
        // Non-numeric text throws NumberFormatException before any lookup.
        int ordinal = Integer.parseInt(value);

        // annotated enums resolve their values through a static fromInt method
        EnumInfo annotation = classtype.getAnnotation(EnumInfo.class);
        if (annotation != null) {
            // Annotated types whose enabled() is true are refused with IllegalArgumentException.
            if(annotation.enabled())
                throw new IllegalArgumentException("Convert Enum flag");
            else {
                try {
                    java.lang.reflect.Method method = classtype.getMethod("fromInt", Integer.class);
                    return (T) method.invoke(null, ordinal);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Parse enum parameter");
                }
            }
        }else
            return classtype.getEnumConstants()[ordinal];
    }
}
