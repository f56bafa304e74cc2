package com.zenvitor.android.common.help_classes;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Patterns;

import com.zenvitor.android.common.R;
import com.zenvitor.android.common.log.LogWriter;

/**
 * Facts about this application, the device and the runtime, read through ContextHelper's context.
 */
public class My {

	/**
	 * The installed package of this application.
	 */
	public static class Application {

		/**
		 * Version name with the version code, e.g. "1.0 (1)".
		 */
		public static String getVersionDetails() {
			PackageInfo info = getPackageInfo();
			// Null when the package info could not be read; getPackageInfo has already logged why.
			if (info == null)
				return null;
			return String.format("%s (%d)", info.versionName, info.versionCode);
		}

		/**
		 * Package of the store that installed the app; empty when it was installed some other way.
		 */
		public static String getStoreName() {
			Context context = ContextHelper.getContext();
			String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
			// The package manager gives null when the installer is unknown; it is mapped to empty.
			return installer != null ? installer : "";
		}

		public static String getAppPackageName() {
			return ContextHelper.getContext().getPackageName();
		}

		/**
		 * Opens this app's page in the store app; does nothing when no store is installed.
		 */
		public static void openStore(Activity activity) {
			startIfHandled(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getAppPackageName())));
		}

		/**
		 * Opens the system settings page of this app.
		 */
		public static void openAppSettings(Activity activity) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getAppPackageName()));
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			startIfHandled(activity, intent);
		}

		/**
		 * Searches the store for the sibling apps, whose packages share this one's prefix (the
		 * package without its last part).
		 */
		public static void openPromotion(Activity activity) {
			String packageName = getAppPackageName();
			// Math.max keeps a package name without a dot from calling substring(0, -1). E.g.
			// "a.b.c" gives the family "a.b".
			String family = packageName.substring(0, Math.max(packageName.lastIndexOf('.'), 0));
			// Encoded so the family stays a single query value.
			startIfHandled(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(family))));
		}

		private static PackageInfo getPackageInfo() {
			Context context = ContextHelper.getContext();
			try {
				// Flags 0: only the basic fields, such as the version, are read.
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				LogWriter.logException(e);
				return null;
			}
		}
	}

	/**
	 * The device the app runs on.
	 */
	public static class Device {

		/**
		 * Settings.Secure.ANDROID_ID of this device.
		 */
		public static String getDeviceId() {
			return Settings.Secure.getString(ContextHelper.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		/**
		 * Tablet or phone from the isTablet resource; HD when the screen is high density.
		 */
		public static EDeviceType getKind() {
			// The resource picks tablet or phone; in both cases density alone decides HD.
			boolean tablet = ContextHelper.getResources().getBoolean(R.bool.isTablet);
			if (tablet)
				return isHighDensity() ? EDeviceType.TABLET_HD : EDeviceType.TABLET;
			return isHighDensity() ? EDeviceType.PHONE_HD : EDeviceType.PHONE;
		}

		public static int getCpuCount() {
			// Processors available to the VM at this moment; the count can change while the app
			// runs.
			return Runtime.getRuntime().availableProcessors();
		}

		/**
		 * Width in pixels of the display area, in the current orientation.
		 */
		public static int getScreenWidth() {
			return ContextHelper.getResources().getDisplayMetrics().widthPixels;
		}

		/**
		 * Height in pixels of the display area, in the current orientation.
		 */
		public static int getScreenHeight() {
			return ContextHelper.getResources().getDisplayMetrics().heightPixels;
		}

		/**
		 * True from xhdpi up, where images drawn at 2x fit the screen.
		 */
		public static boolean isHighDensity() {
			// DENSITY_XHIGH is 320 dpi.
			return ContextHelper.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
		}

		/**
		 * First account name on the device that is an email address; empty when there is none or
		 * the accounts cannot be read.
		 */
		public static String getPrimaryEmail() {
			try {
				// A SecurityException while reading the accounts ends the search, and empty is
				// returned.
				for (Account account : AccountManager.get(ContextHelper.getContext()).getAccounts()) {
					// Account names that are not email addresses are skipped.
					if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches())
						return account.name;
				}
			} catch (SecurityException e) {
				LogWriter.logException(e);
			}
			return "";
		}

		/**
		 * Opens the address in a browser as a new task, so any context will do.
		 */
		public static void openUrl(Context context, String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startIfHandled(context, intent);
		}
	}

	/**
	 * The runtime environment.
	 */
	public static class Environment {

		public static CharSequence getLineSeparator() {
			// Null when the property is not set.
			return System.getProperty("line.separator");
		}
	}

	public enum EDeviceType {
		PHONE,
		PHONE_HD,
		TABLET,
		TABLET_HD
	}

	/**
	 * Starting is tried rather than checked first, since from Android 11 other apps are hidden
	 * from queries.
	 */
	private static void startIfHandled(Context context, Intent intent) {
		try {
			// A missing handler is logged and swallowed, so the caller cannot tell whether
			// anything opened.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogWriter.logException(e);
		}
	}
}
