/*
 * Stand-in for Fabric's crash-reporting SDK entry point, which is not served by any registry
 * here. It keeps the kits it is given and sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {
	private static List<Object> kits;

	private Fabric() {
	}

	public static void with(Context context, Object... kits) {
		Fabric.kits = Arrays.asList(kits);
	}

	public static boolean isInitialized() {
		return kits != null;
	}
}
