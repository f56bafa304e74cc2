/*
 * Field annotation kept at runtime that holds two paths; cacheUrls picks debugValue or
 * releaseValue according to its debug flag.
 */
package com.zenvitor.android.common.help_classes.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface IUrlCached {
	public String releaseValue();
	public String debugValue();
}
