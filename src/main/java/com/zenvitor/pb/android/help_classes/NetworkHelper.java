package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.ReceiverConnectivity;

/**
 * Network state seen by the screens: whether the device is connected, and whether the service
 * ping is to run when the app comes back to the foreground.
 */
public class NetworkHelper {
	/**
	 * Null until setPinging is first called; isPinging reads null as false.
	 */
	private static Boolean pinging;

	/**
	 * False while the connectivity receiver has not seen a state yet.
	 */
	public static boolean isNetworkAvailable() {
		return Boolean.TRUE.equals(ReceiverConnectivity.instance.getConnected());
	}

	public static boolean isPinging() {
		return Boolean.TRUE.equals(pinging);
	}

	/**
	 * True starts the service ping, which picks the server and restores a saved session.
	 */
	public static void setPinging(Boolean value) {
		pinging = value;
		// Only TRUE starts a ping; false and null just store the value.
		if (Boolean.TRUE.equals(value))
			ServicePinger.ping((PingCallback) null);
	}

	/**
	 * Pings as ServicePinger.ping does; when signed in, the session is also checked at the server
	 * again at once, so a session the server has ended asks to sign in again (ChatStateNotifier).
	 */
	public static boolean validateProfile(PingCallback callback) {
		boolean ready = ServicePinger.ping(callback);
		// The online status check is scheduled with no delay, and only when the ping reports
		// ready.
		if (ready)
			OnlineStatusScheduler.INSTANCE.schedule(0L, true);
		return ready;
	}

	/**
	 * Replaces the callbacks waiting for the service ping with the given one; null drops them, so
	 * a screen that is gone is not called back.
	 */
	public static void setServiceCallback(PingCallback callback) {
		ServicePinger.INSTANCE.replaceCallbacks(callback);
	}
}
