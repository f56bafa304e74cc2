/*
 * Drives the email step of sign-up. onNext shows progress and asks the central server whether the
 * email is known, passing the answer to a SignUpCallback bound to this step and its data. onBack
 * returns to the sign-in or create screen.
 */
package com.zenvitor.pb.android.ui.activities;

import com.zenvitor.pb.android.api.request.EmailCheckRequest;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.CentralClient;
import com.zenvitor.pb.android.ui.facade.EmailStepListener;

class EmailSignInCallback implements EmailStepListener
{
	//region Members
	final ActivityFacadeNew facade;
	//endregion
	
	//region Constructor
	/*package*/ EmailSignInCallback(ActivityFacadeNew facade)
	{
		this.facade = facade;
	}
	//endregion
	
	//region Implementation Of EmailStepListener
	@Override
	public void onNext(RegistrationData request)
	{
		facade.showProgress(true);
		try
		{
			EmailCheckRequest action = new EmailCheckRequest(AppSession.getClient(), request.getEmail());
			CentralClient.checkEmail(action, new SignUpCallback(this, request));
		}
		catch (Exception ex)
		{
			AppLogger.logException(ex);
			// Progress is hidden here only when the check could not be sent; otherwise
			// SignUpCallback hides it when the answer arrives.
			facade.showProgress(false);
		}
	}
	
	@Override
	public void onBack(RegistrationData request)
	{
		facade.showScreen(ScreenState.SIGN_CREATE, request);
	}
	//endregion
}
