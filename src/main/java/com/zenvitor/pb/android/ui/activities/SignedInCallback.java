/*
 * Waits for the server list to become ready after a sign-in and then leaves the login screen. It
 * marks the facade signed in, saves the account email as priority email when there is one,
 * schedules the online status check, hides progress, confirms with a toast, then starts
 * ActivityContent and finishes the facade.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.OnlineStatusScheduler;
import com.zenvitor.pb.android.help_classes.languages.ServerListProvider;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.UserEntry;

class SignedInCallback extends ServerListProvider
{
	//region Members
	final ActivityFacadeNew facade;
	final UserEntry selectedService;
	//endregion
	
	//region Constructor
	/*package*/ SignedInCallback(ActivityFacadeNew facade, UserEntry selectedService) {
		this.facade = facade;
		this.selectedService = selectedService;
	}
	//endregion
	
	//region Methods Override Protected
	@Override
	public void onReady(boolean initialized) {
		try
		{
			// The signedIn flag makes this block run at most once: a later ready call, or one with
			// initialized false, does nothing.
			if (initialized && !facade.signedIn)
			{
				//initialization complete- start main activity
				facade.signedIn = true;
				
				//remember the account email as priority email
				String priorityEmail = selectedService.getEmail();
				if (!TextUtils.isEmpty(priorityEmail))
					AppConfig.DEFAULT.setPriorityEmail(priorityEmail);
				
				OnlineStatusScheduler.INSTANCE.schedule(0L, true);
				
				facade.showProgress(false);
				Toast.makeText(facade, R.string.youve_signed_in_successfully, Toast.LENGTH_SHORT).show();
				facade.startActivity(new Intent(facade, ActivityContent.class));
				facade.overridePendingTransition(-1, -1);
				facade.finish();
			}
		}
		catch (Exception ex)
		{
			// A failure after the flag is set leaves signedIn true, so later ready calls do not
			// retry.
			Toast.makeText(facade, facade.getString(R.string.oops_registration), Toast.LENGTH_SHORT).show();
			AppLogger.logException(ex);
		}
	}
	//endregion
}
