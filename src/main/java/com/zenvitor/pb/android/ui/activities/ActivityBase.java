/*
 * Base activity for the app's screens; its lifecycle hooks run before or after each subclass's own
 * code. onCreate removes the title bar, colours the status bar and sends volume keys to the music
 * stream. It also binds the central and session clients, once per process. onResume restores the
 * language, registers this activity with the program controller and reads the "syncContainer"
 * intent extra. onPause releases the local data store unless that extra is set, then clears the
 * controller's activity. showProgress shows whatever createProgress returns; here that is null, so
 * it does nothing unless a subclass overrides it.
 */
package com.zenvitor.pb.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;

import com.zenvitor.android.common.ui.custom.IFullScreenProgress;
import com.zenvitor.android.common.ui.notification_bar.DecoratorNotificationBar;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.ChatNotificationHandler;
import com.zenvitor.pb.android.data.local.store.LocalDataStore;
import com.zenvitor.pb.android.analytics.Analytics;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.CentralClient;
import com.zenvitor.pb.android.servers.session.SessionClient;

import java.util.HashSet;
import java.util.Set;

public class ActivityBase extends Activity {
	//------------------------------------------------Constants------------------------------------------------
	public static final Set<Class> skipActivityClasses = new HashSet<Class>();
	static {
		skipActivityClasses.add(ActivitySplash.class);
	}
	
	//------------------------------------------------Fields---------------------------------------------------
	private static boolean servicesInitialized = false;
	
	//------------------------------------------------Methods--------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before any content view is set. Subclasses call
	    // setContentView only after super.onCreate returns, so this order holds.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    DecoratorNotificationBar.applyStatusBarColor(this, getWindow(), AppHelper.getColor(R.color.lrp_orange12));
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    initServices();
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        // Analytics is initialised here and again in onResume, so an activity resumed without a
        // fresh onStart still has it set up.
        Analytics.init(this);
        Analytics.logPageView();
    }
	
	@Override
	protected void onResume() {
	    super.onResume();
	    AppLanguageHelper.restoreLanguage();
	    // The program controller holds the foreground activity from here until onPause sets it
	    // back to null.
	    AppHelper.getProgramController().setActivity(this);
	    Analytics.init(this);
        handleSyncContainer();
	}
	
	// An intent flagged with "syncContainer" skips the chat notification check once
	private void handleSyncContainer(){
		// With no extra, or false, chat notifications are unregistered when the local store is not
		// active. With true, the extra is removed so the next resume of this intent takes the
		// normal path. Because of that removal, the onPause check on the same intent then reads
		// false.
		final boolean syncContainer = getIntent().getBooleanExtra("syncContainer", false);
        if (!syncContainer) {
            if (!LocalDataStore.isActive()) {
                ChatNotificationHandler.INSTANCE.unregister();
            }
        } else
            getIntent().removeExtra("syncContainer");
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // The local store is kept open only while the current intent still carries "syncContainer"
	    // set to true.
	    if (!getIntent().getBooleanExtra("syncContainer", false))
	    	LocalDataStore.release();
	    AppHelper.getProgramController().setActivity((Activity) null);
	}

	/**
	 * createProgress is asked for the indicator on every call, so an override must keep returning
	 * the same instance for show and hide to act on one view.
	 */
	public final void showProgress(boolean visible) {
	    IFullScreenProgress progress = createProgress();
	    if (progress != null)
	        progress.setVisible(visible);
	}

	protected IFullScreenProgress createProgress() {
	    return null;
	}
	
	@Override
    protected void onStop() {
        super.onStop();
        Analytics.onActivityStop(this);
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // setIntent swaps in the new intent, so later getIntent calls in onResume and onPause read
	    // the extras that were just delivered.
	    setIntent(intent);
	}
	
	//------------------------------------------------Initialization------------------------------------------
	private void initServices() {
	    try {
	        // If CentralClient.bind throws, SessionClient.start is skipped and the flag stays
	        // false.
	        if (!servicesInitialized) {
	            CentralClient.bind(getApplicationContext());
	            SessionClient.start();
	            servicesInitialized = true;
	        }
	    } catch (Exception e) {
	        AppLogger.logException(e);
	    }
	}
}
