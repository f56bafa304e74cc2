/*
 * Stand-in for the obfuscated Facebook SDK class that initializes the SDK (a) and resets its
 * cached state after a logout (b); the Facebook SDK is not served by any registry here, so there
 * is nothing to initialize or reset.
 */
package com.facebook;

import android.content.Context;

public final class r {
	private r() {
	}

	public static void a(Context context) {
	}

	public static void b() {
	}
}
