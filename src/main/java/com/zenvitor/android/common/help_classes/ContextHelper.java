/*
 * Static holder for one application-wide Context, with shortcuts for strings, colors and
 * resources. setContext stores a value only while none is held, so later calls are ignored. Every
 * shortcut dereferences the context and throws a NullPointerException until one is set.
 */
package com.zenvitor.android.common.help_classes;

import android.content.Context;
import android.content.res.Resources;

public class ContextHelper {
	private static Context context = null;

	public static Context getContext() {
		return context;
	}

	public static Context getAppContext() {
		return ContextHelper.context;
	}

	public static void setContext(Context v) {
		if (context == null)
			context = v;
	}

	public static String getString(int res) {
		return getContext().getString(res);
	}

	public static int getColor(int res) {
		return getContext().getResources().getColor(res);
	}

	public static Resources getResources() {
		return getContext().getResources();
	}
}
