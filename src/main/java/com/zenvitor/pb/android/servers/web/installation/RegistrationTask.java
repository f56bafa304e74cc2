/*
 * Asks the server whether an account exists and reports the answer as an AccountInfo. A successful
 * response gives authorized true, with the verified flag, when an account exists, and authorized
 * false when none exists. A null or unsuccessful response, or any exception, gives type 5 with the
 * oops_registration message. The listener receives the result on the main thread.
 */
package com.zenvitor.pb.android.servers.web.installation;

import android.os.AsyncTask;

import com.zenvitor.android.common.authorize.AccountInfo;
import com.zenvitor.android.common.rest.response.ResponseHasAccount;
import com.zenvitor.android.common.servers.central.ILoginListener;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.api.request.HasAccountRequest;
import com.zenvitor.pb.android.logging.AppLogger;

class RegistrationTask extends AsyncTask<HasAccountRequest, Integer, AccountInfo> {
	final LoginController owner;
	final ILoginListener listener;

	RegistrationTask(LoginController owner, ILoginListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	protected AccountInfo doInBackground(HasAccountRequest... params) {
		return buildAccountInfo(params);
	}

	@Override
	protected void onPostExecute(AccountInfo accountInfo) {
		deliverResult(accountInfo);
	}

	protected AccountInfo buildAccountInfo(HasAccountRequest... params) {
		AccountInfo accountInfo;
		try {
			ResponseHasAccount response = (ResponseHasAccount) params[0].execute();
			// These ifs have no braces. The first else binds to hasAccount and the second to the
			// success check, so only null or unsuccessful responses reach the type 5 branch.
			if (response != null && response.isSuccess())
				if (response.hasAccount())
					accountInfo = new AccountInfo().setAuthorized(true).setVerified(response.isVerified());
				else
					accountInfo = new AccountInfo().setAuthorized(false);
			else
				accountInfo = new AccountInfo().setType(5).setToken(owner.service.getString(R.string.oops_registration));
		} catch (Exception e) {
			AppLogger.logException(e);
			accountInfo = new AccountInfo().setType(5).setToken(owner.service.getString(R.string.oops_registration));
		}
		return accountInfo;
	}

	/**
	 * A null listener drops the result. Otherwise onLogin runs on the main thread.
	 */
	protected void deliverResult(AccountInfo accountInfo) {
		super.onPostExecute(accountInfo);
		if (listener != null)
			listener.onLogin(accountInfo);

	}
}
