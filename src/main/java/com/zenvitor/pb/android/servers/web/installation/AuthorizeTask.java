/*
 * Turns an executed ApiRequest's AccountResponse into an AccountInfo off the main thread and hands
 * it to an ILoginListener on the main thread. doInBackground delegates to buildAccountInfo, which
 * may also log the user into AppSession or broadcast a maintenance rule through the owning
 * LoginController. onPostExecute then delegates to deliverResult. The owner supplies the service
 * used to read the oops_registration and check_internet_connection messages.
 */
package com.zenvitor.pb.android.servers.web.installation;

import android.os.AsyncTask;

import com.zenvitor.android.common.authorize.AccountInfo;
import com.zenvitor.android.common.servers.central.ILoginListener;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.api.ApiRequest;
import com.zenvitor.pb.android.api.response.AccountResponse;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.UserEntry;

class AuthorizeTask extends AsyncTask<ApiRequest, Integer, AccountInfo> {
    final LoginController owner;
    final ILoginListener listener;

    AuthorizeTask(LoginController owner, ILoginListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    protected AccountInfo doInBackground(ApiRequest... params) {
        return buildAccountInfo(params);
    }

    @Override
    protected void onPostExecute(AccountInfo accountInfo) {
        deliverResult(accountInfo);
    }

    /**
     * Only a 200 response with error 0, a non-null user id and a profile in registration state 1
     * or 2 ends authorized. Every other path leaves authorized unset and sets a type and token
     * instead.
     */
    protected AccountInfo buildAccountInfo(ApiRequest... params) {
        AccountInfo accountInfo = new AccountInfo();
        try {
            AccountResponse response = params[0].getResponse();
            // On 200 the response message becomes the token and its error code becomes the type,
            // even when that code is nonzero and nothing else is set.
            if (response.getStatusCode() == 200) {
                accountInfo.setToken(response.getMessage());
                accountInfo.setType(response.getError());
                if (response.getError() == 0) {
                    try {
                        // A null anywhere along this getter chain throws and lands in the inner
                        // catch, which overrides the type with 2 and the token with the
                        // oops_registration message.
                        if (response.getAccount().getPbAccount().getShortProfile().getUserId() != null) {
                            AppSession.loginWithResult(response);
                            UserEntry entry = AppSession.getProfile();
                            // Other registration states still log the session in through
                            // loginWithResult but leave the AccountInfo unauthorized.
                            if (entry != null &&
                                    (entry.getRegistrationState() == 1 ||
                                            entry.getRegistrationState() == 2)) {
                                accountInfo.setAuthorized(true);
                            }
                        }
                    } catch (Exception e) {
                        accountInfo.setType(2);
                        accountInfo.setToken(owner.service.getString(R.string.oops_registration));
                        AppLogger.logException(e);
                    }
                }
            } else if (response.getMaintenanceRule() != null) {
                // The maintenance dialog tells the user why; the login only stops here.
                accountInfo.setType(5);
                owner.sendMaintenanceRule(response.getMaintenanceRule());
            } else {
                accountInfo.setType(5);
                accountInfo.setToken(owner.service.getString(R.string.oops_registration));
            }
        } catch (Exception e) {
            accountInfo.setType(1);
            accountInfo.setToken(owner.service.getString(R.string.check_internet_connection));
            AppLogger.logException(e);
        }
        return accountInfo;
    }

    /**
     * Runs on the main thread because onPostExecute calls it, and a null listener means the result
     * is dropped.
     */
    protected void deliverResult(AccountInfo accountInfo) {
        super.onPostExecute(accountInfo);
        if (listener != null)
            listener.onLogin(accountInfo);
    }
}
