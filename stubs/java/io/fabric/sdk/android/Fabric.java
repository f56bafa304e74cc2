/*
 * Stand-in for Fabric's crash-reporting SDK entry point, which is not served by any registry
 * here. It takes the kits it is given and sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
	private Fabric() {
	}

	public static void with(Context context, Object... kits) {
	}
}
