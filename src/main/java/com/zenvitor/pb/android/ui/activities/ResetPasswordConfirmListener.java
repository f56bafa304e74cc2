/*
 * Confirms a password reset: it shows progress and asks the central server to send a reset for the
 * email held in the facade's form data. ResetPasswordSentCallback reports the outcome.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.DialogInterface;

import com.zenvitor.pb.android.api.request.ResetPasswordRequest;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.CentralClient;

class ResetPasswordConfirmListener implements DialogInterface.OnClickListener
{
	//region Members
	final ResetPasswordCallback parent;
	//endregion
	
	//region Constructor
	/*package*/ ResetPasswordConfirmListener(ResetPasswordCallback parent)
	{
		this.parent = parent;
	}
	//endregion
	
	//region Implementation Of OnClickListener
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.facade.showProgress(true);
		try
		{
			CentralClient.resetPassword(new ResetPasswordRequest(AppSession.getClient(), parent.facade.formData.getEmail()), new ResetPasswordSentCallback(this));
		}
		catch (Exception ex)
		{
			AppLogger.logException(ex);
			// Progress is hidden here only if the request could not be sent; otherwise the result
			// callback hides it.
			parent.facade.showProgress(false);
		}
	}
	//endregion
}
