/*
 * Handles the email typed into the input dialog after a social login. The text is trimmed and
 * checked for blank and valid format; on failure a toast is shown and the dialog is reopened
 * through the facade. A valid email becomes the priority email and is sent with the stored social
 * token to CentralClient.login, with the facade as callback. The request type depends on
 * facade.loginType.
 */
package com.zenvitor.pb.android.ui.activities;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenvitor.android.common.ui.dialogs.Dialogs.IInputTextDialogListener;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.api.request.UserAccountRequest;
import com.zenvitor.pb.android.api.request.AccessTokenRequest;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.HashHelper;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.CentralClient;

class EmailInputListener implements IInputTextDialogListener
{
	//region Members
	final ActivityFacadeNew facade;
	//endregion
	
	//region Constructor
	/*package*/ EmailInputListener(ActivityFacadeNew facade)
	{
		this.facade = facade;
	}
	//endregion
	
	//region Implementation Of IInputTextDialogListener
	@Override
	public void onEmailEntered(String email)
	{
		try 
		{
			// A null email throws here and is only logged by the catch below.
			email = email.trim();
			if (TextUtils.isEmpty(email))
			{
				Toast.makeText(facade.getActivity(), facade.getActivity().getString(R.string.email_cannot_be_left_blank), Toast.LENGTH_LONG).show();
				facade.showUnverifiedEmailDialog();
			}
			else if (HashHelper.isValidEmail(email) == false)
			{
				Toast.makeText(facade.getActivity(), AppHelper.getContext().getString(R.string.login_not_exist), Toast.LENGTH_LONG).show();
				facade.showUnverifiedEmailDialog();
			}
			else
			{
				AppConfig.DEFAULT.setPriorityEmail(email);
				// Any login type other than Facebook or Google, such as Manual, stores the
				// priority email but sends no request and shows no progress.
				switch (facade.loginType)
				{
					case Facebook:
						{
							facade.showProgress(true);
							CentralClient.login(new UserAccountRequest(AppSession.getClient(), facade.formData.getAuthToken(), facade.formData.getAuthUid()).setEmail(email), facade);		
						}
						break;
					case Google:
						{
							facade.showProgress(true);
							CentralClient.login(new AccessTokenRequest(AppSession.getClient(), facade.formData.getAuthToken()).setEmail(email), facade);		
						}
						break;
					default:
						break;
				}
				
			}
		} 
		catch (Exception ex) 
		{
			AppLogger.logException(ex);
		}
	}
	//endregion
}
