/*
 * Fills String fields with full addresses by reflection: it scans the declared fields of a class,
 * reads the IUrl or IUrlCached path on each, and sets the field to the base address joined with
 * that path. Plain concatenation adds no separator, so base "X/" and path "users" give "X/users".
 */
package com.zenvitor.android.common.help_classes.config;

import com.zenvitor.android.common.log.LogWriter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public abstract class UrlsHolder {
	/**
	 * Only fields declared on the runtime class are visited, not inherited ones. An exception
	 * stops the loop, so fields after the failing one keep their old values.
	 */
	protected <T extends UrlsHolder> void applyBaseUrl(T methods, String baseUrl) {
		Class<?> cls = methods.getClass();
		Field[] fields = cls.getDeclaredFields();
		try {
			
			for (Field f : fields) {
				f.setAccessible(true);
				for (Annotation annotation : f.getDeclaredAnnotations()) {
					if (annotation instanceof IUrl) {
						IUrl url = (IUrl) annotation;
						f.set(methods, baseUrl + url.value());
					}
				}
			}
		} catch (Exception ex) {
			LogWriter.logException(ex);
		}
	}

	/**
	 * The signature sits between base and path: "X/" + "S/" + "users" gives "X/S/users".
	 */
	protected <T extends MethodsHolder> void applyUrl(T methods, String baseUrl, String signature) {
		Class<?> cls = methods.getClass();
		Field[] fields = cls.getDeclaredFields();
		try {
			for (Field f : fields) {
				f.setAccessible(true);
				for (Annotation annotation : f.getDeclaredAnnotations()) {
					if (annotation instanceof IUrl) {
						IUrl url = (IUrl) annotation;
						f.set(methods, baseUrl + signature + url.value());
					}
				}
			}
		} catch (Exception ex) {
			LogWriter.logException(ex);
		}
	}

	/**
	 * Sets fields on a null instance, so annotated fields must be static; a failure ends the loop
	 * and is only logged.
	 */
	public static void cacheUrls(Class<?> cls, String baseUrl, boolean debug) {
		Field[] fields = cls.getDeclaredFields();
		try {
			for (Field f : fields) {
				f.setAccessible(true);
				for (Annotation annotation : f.getDeclaredAnnotations()) {
					if (annotation instanceof IUrlCached) {
						IUrlCached url = (IUrlCached) annotation;
						String currentPath = debug ? url.debugValue() : url.releaseValue();
						f.set(null, baseUrl + currentPath); // sostituisco il valore statico
					}
				}
			}
		} catch (Exception ex) {
			LogWriter.logException(ex);
		}
	}
}
