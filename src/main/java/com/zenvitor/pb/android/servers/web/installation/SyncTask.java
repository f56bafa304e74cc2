/*
 * Refreshes the user's profile with an AuthorizationRequest built from the session client, the
 * given LoginRequest and the current session status value. A profile in registration state 1 or 2
 * is stored in AppSession and reported as authorized. The listener receives the AccountInfo on the
 * main thread.
 */
package com.zenvitor.pb.android.servers.web.installation;

import android.os.AsyncTask;

import com.zenvitor.android.common.authorize.AccountInfo;
import com.zenvitor.android.common.servers.central.ILoginListener;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.api.request.AuthorizationRequest;
import com.zenvitor.pb.android.api.response.ProfileResponse;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.LoginRequest;
import com.zenvitor.pb.android.servers.central.UserEntry;

class SyncTask extends AsyncTask<LoginRequest, Integer, AccountInfo> {
    final LoginController owner;
    final ILoginListener listener;

    SyncTask(LoginController owner, ILoginListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    protected AccountInfo doInBackground(LoginRequest... params) {
        return buildAccountInfo(params);
    }

    @Override
    protected void onPostExecute(AccountInfo result) {
        deliverResult(result);
    }

    protected AccountInfo buildAccountInfo(LoginRequest... params) {
        AccountInfo accountInfo = new AccountInfo();
        try {
            LoginRequest request = params[0];
            // Throws, and so reaches the catch, when the session client or status is unavailable
            // or params is empty.
            AuthorizationRequest authorizationRequest = new AuthorizationRequest(AppSession.getClient(), request, AppSession.getStatus().getValue());
            ProfileResponse response = (ProfileResponse) authorizationRequest.execute();
            UserEntry entry = response.getProfile();
            // A null profile throws here and becomes type 5. A profile in any other state returns
            // a default AccountInfo with nothing set and does not store the profile.
            if((entry.getRegistrationState() == 1 ||
                    entry.getRegistrationState() == 2)) {
                AppSession.storeProfile(entry);
                accountInfo.setAuthorized(true);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            accountInfo.setType(5);
            accountInfo.setToken(owner.service.getString(R.string.oops_registration));
        }
        return accountInfo;
    }

    /**
     * Delivered on the main thread, and skipped silently when no listener was given.
     */
    protected void deliverResult(AccountInfo accountInfo) {
        super.onPostExecute(accountInfo);
        if(listener != null)
            listener.onLogin(accountInfo);
    }
}
