/*
 * Completes the registration form. onNext marks a registration as pending, shows progress and
 * hands the form to the local authorizer, which becomes facade.authorizer with the facade as
 * listener. A manual login sends the built request with loginWithServer. Any other login type
 * needs the signed-in profile, builds a login request from its user id and passes it to
 * reportServerResult. onBack returns to the sign-in or create screen.
 */
package com.zenvitor.pb.android.ui.activities;

import android.widget.Toast;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.authorize.AuthorizeProvider;
import com.zenvitor.pb.android.authorize.LocalAuthorize;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.UserEntry;
import com.zenvitor.pb.android.servers.central.LoginRequest;
import com.zenvitor.pb.android.ui.facade.FacadeCreateListener;

class SignInOrCreateCallback implements FacadeCreateListener
{
	//region Members
	final ActivityFacadeNew facade;
	//endregion
	
	//region Constructor
	/*package*/ SignInOrCreateCallback(ActivityFacadeNew facade)
	{
		this.facade = facade;
	}
	//endregion

	//region Implementation Of FacadeCreateListener
	@Override
	public void onNext(RegistrationData request)
	{
		facade.registrationPending = true;
		facade.showProgress(true);
		try
		{
			if (facade.loginType == LoginType.Manual)
			{
				LocalAuthorize localAuthorize = (LocalAuthorize)AuthorizeProvider.getInstance().getLocalAuthorize();
				facade.authorizer = localAuthorize;
				localAuthorize.setListener(facade);
				localAuthorize.loginWithServer(facade.formData.buildRequest());
			}
			else
			{
				UserEntry user = AppSession.getProfileOrNull();
		 		// If there is no profile, or the form builds no request, progress is hidden and
		 		// the registration error toast is shown instead.
		 		LoginRequest loginData = user == null ? null : facade.formData.buildLoginRequest(user.getUserId());
		 		if (loginData == null)
				{
					facade.showProgress(false);
					Toast.makeText(facade, facade.getString(R.string.oops_registration), Toast.LENGTH_SHORT).show();
				}
				else
				{
					LocalAuthorize localAuthorize = (LocalAuthorize)AuthorizeProvider.getInstance().getLocalAuthorize();
					facade.authorizer = localAuthorize;
					localAuthorize.setListener(facade);
					localAuthorize.reportServerResult(loginData);
				}
			}
		}
		catch(Exception ex)
		{
			// Any failure hides progress and shows the same error toast, while registrationPending
			// stays true.
			AppLogger.logException(ex);
			facade.showProgress(false);
			Toast.makeText(facade, facade.getString(R.string.oops_registration), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBack(RegistrationData request)
	{
		facade.showScreen(ScreenState.SIGN_CREATE, request);
	}
	//endregion
}
