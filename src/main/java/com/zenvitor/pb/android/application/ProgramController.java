/*
 * Sets up process-wide services when the application starts and tracks the foreground activity.
 * onCreate wires crash reporting, the shared context, logging, the crash handler, chat
 * notifications, the version name, a connectivity receiver and the app language, in that order.
 * setActivity is called with the current activity or null, and each call updates a LifeStamp; when
 * a non-null activity arrives after the stamp is no longer alive, the network pinging flag is
 * toggled. The static version name is read once at startup and later compared by ContentLoader
 * against the stored app version.
 */
package com.zenvitor.pb.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

import com.crashlytics.android.Crashlytics;
import com.zenvitor.android.common.help_classes.LifeStamp;
import com.zenvitor.android.common.help_classes.ReceiverConnectivity;
import com.zenvitor.pb.android.help_classes.AppDirectories;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.ChatNotificationHandler;
import com.zenvitor.pb.android.help_classes.NetworkHelper;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.logging.CrashHandler;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class ProgramController  extends Application {
	/**
	 * volatile so a thread calling getActivity sees the latest value written by setActivity.
	 */
	private volatile Activity activity = null;
	private final LifeStamp activityLifeStamp = new LifeStamp(20000);
	/**
	 * Value returned by the last stampNow, handed back to renewIfUnchanged when the activity is
	 * cleared.
	 */
	private long lastStampMillis;
    private static String versionName;

	@Override
	public void onCreate() {
		super.onCreate();

        Fabric.with(this, new Crashlytics());
        // The receiver registration below reads the context back through AppHelper, so this must
        // run before it.
        AppHelper.setContext(getApplicationContext());
		// The logger is set up before the crash handler, which writes through it.
		AppLogger.configure(AppDirectories.getLogcatPath());
		CrashHandler.install(getApplicationContext());
		ChatNotificationHandler.INSTANCE.register();
        // Must run before any ContentLoader work, which parses this value as the installed app
        // version.
        readVersionName();

		AppHelper.getContext().registerReceiver(ReceiverConnectivity.instance,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		AppLanguageHelper.setLanguage(AppConfig.DEFAULT.getAppLanguage());
	}

	public Activity getActivity() {
		return activity;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
		if (this.activity == null)
			activityLifeStamp.renewIfUnchanged(lastStampMillis);
		else {
			// Only with a non-null activity and a stamp that is no longer alive does pinging flip:
			// if pinging, it is set to null, otherwise to true; the stamp is then refreshed for
			// every non-null activity.
			if (!activityLifeStamp.isAlive())
				if (NetworkHelper.isPinging())
					NetworkHelper.setPinging(null);
				else
					NetworkHelper.setPinging(true);
			lastStampMillis = activityLifeStamp.stampNow();
		}
	}

	public void applyLocale(Locale locale) {
		try {
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = locale;
			// Any exception from reading or updating the configuration is logged and swallowed, so
			// callers never see it.
			res.updateConfiguration(conf, dm);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

    private void readVersionName()
    {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logException(e);
        }
    }
    public static String getVersionName() {
        return versionName;
    }
}
