/*
 * Field annotation kept at runtime; UrlsHolder reads its value as a path and appends it to a base
 * address.
 */
package com.zenvitor.android.common.help_classes.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Classe per definire l'indirizzo dinamicamente
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface IUrl {
	public String value();
}
