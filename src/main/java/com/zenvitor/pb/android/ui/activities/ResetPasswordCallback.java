/*
 * Handles the password step of signing in. onNext registers the email and password through the
 * local authorizer, which becomes the facade's authorizer with the facade as its listener. onBack
 * returns to the sign-in or create screen. onForgotPassword asks for confirmation in a yes/no
 * dialog whose yes button runs ResetPasswordConfirmListener.
 */
package com.zenvitor.pb.android.ui.activities;

import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AuthorizeProvider;
import com.zenvitor.pb.android.authorize.LocalAuthorize;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.ui.facade.FacadeSignListener;

class ResetPasswordCallback implements FacadeSignListener
{
	//region Members
	final ActivityFacadeNew facade;
	//endregion
	
	//region Constructor
	/*package*/ ResetPasswordCallback(ActivityFacadeNew facade)
	{
		this.facade = facade;
	}
	//endregion

	//region Implementation Of FacadeSignListener
	@Override
	public void onNext(RegistrationData request)
	{
		facade.showProgress(true);
		try
		{
			LocalAuthorize localAuthorize = (LocalAuthorize)AuthorizeProvider.getInstance().getLocalAuthorize();
			facade.authorizer = localAuthorize;
			localAuthorize.setListener(facade);
			localAuthorize.register(request.getEmail(), request.getPassword());
		}
		catch(Exception ex)
		{
			// On failure the exception is only logged, and the progress shown above stays visible.
			AppLogger.logException(ex);
		}
	}

	@Override
	public void onBack(RegistrationData request)
	{
		facade.showScreen(ScreenState.SIGN_CREATE, request);
	}
	
	@Override
	public void onForgotPassword(RegistrationData request)
	{
		// The confirm listener keeps this callback so it can reach the facade later.
		Dialogs.showDialog(facade, null, facade.getString(R.string.reset_password), facade.getResources().getString(R.string.yes), new ResetPasswordConfirmListener(this), facade.getResources().getString(R.string.no), null, null, null);
	}
	//endregion
}
