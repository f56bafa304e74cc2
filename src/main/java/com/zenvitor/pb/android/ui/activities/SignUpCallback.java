/*
 * Handles the server's answer to the email check started by EmailSignInCallback, hiding progress
 * first. A successful NONE answer stores the email in the facade's form data and opens the first
 * create screen. EXISTS shows a toast refusing the email, and any other state shows a temporary
 * server problem toast.
 */
package com.zenvitor.pb.android.ui.activities;

import android.widget.Toast;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.api.response.EmailState;
import com.zenvitor.pb.android.api.response.EmailStateResponse;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.ProductCallback;

class SignUpCallback implements ProductCallback
{
	//region Members
	final EmailSignInCallback parent;
	final RegistrationData request;
	//endregion
	
	//region Constructor
	/*package*/ SignUpCallback(EmailSignInCallback parent, RegistrationData request)
	{
		this.parent = parent;
		this.request = request;
	}
	//endregion
	
	//region Implementation Of ProductCallback
	@Override
	public void onComplete(EmailStateResponse data)
	{
		parent.facade.showProgress(false);
		// A null or unsuccessful response is treated as a connection problem.
		if (data!= null && data.isSuccess())
		{
			if (data.getState() == EmailState.NONE)
			{
				try
				{
					parent.facade.formData.setEmail(request.getEmail());
					// The facade's shared form data is passed here, not this callback's request.
					parent.facade.showScreen(ScreenState.CREATE1, parent.facade.formData);
				}
				catch (Exception ex)
				{
					// If storing the email or switching screens throws, the user gets the
					// temporary problem toast and the error is logged.
					Toast.makeText(parent.facade, R.string.temporary_problem_with_server_please_try_again, Toast.LENGTH_SHORT).show();
					AppLogger.logException(ex);
				}
			}
			else if (data.getState() == EmailState.EXISTS)
				Toast.makeText(parent.facade, parent.facade.getString(R.string.cannot_proceed_with_this_email), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(parent.facade, R.string.temporary_problem_with_server_please_try_again, Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(parent.facade, parent.facade.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
	}
	//endregion
}
