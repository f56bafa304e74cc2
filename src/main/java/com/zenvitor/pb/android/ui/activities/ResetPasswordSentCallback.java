/*
 * Receives the reset-password result. It always hides the facade's progress, reached through two
 * parent links, and shows a confirmation dialog only when a response object arrived.
 */
package com.zenvitor.pb.android.ui.activities;

import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.api.response.EmptyResponse;
import com.zenvitor.pb.android.servers.central.callbacks.ResultCallback;

class ResetPasswordSentCallback implements ResultCallback
{
	//region Members
	final ResetPasswordConfirmListener parent;
	//endregion
	
	//region Constructor
	ResetPasswordSentCallback(ResetPasswordConfirmListener parent)
	{
		this.parent = parent;
	}
	//endregion
	
	//region Methods Of ResultCallback
	@Override
	public void onResult(EmptyResponse data)
	{
		parent.parent.facade.showProgress(false);
		// A null response counts as failure and shows nothing; any non-null response, whatever its
		// content, shows the sent message.
		if (data != null)
			Dialogs.showDialog(parent.parent.facade, null, parent.parent.facade.getString(R.string.password_was_sent_to_your_email), parent.parent.facade.getResources().getString(R.string.ok), null, null, null, null, null);
	}
	//endregion
}
