/*
 * Handles the confirm button of a manual sign-in dialog. It marks the login as manual, shows
 * progress, and sends CentralClient.login a LoginRequest built from the email and password
 * captured at construction, with the facade as callback.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.DialogInterface;

import com.zenvitor.android.common.authorize.EnvironmentException;
import com.zenvitor.pb.android.api.request.LoginRequest;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.servers.central.CentralClient;

class ManualSignInListener implements DialogInterface.OnClickListener {

    //region Members
    final ActivityFacadeNew facade;
    final String email;
    final String password;
    //endregion

    //region Constructor
    /*package*/ ManualSignInListener(ActivityFacadeNew facade, String email, String password) {
        this.facade = facade;
        this.email = email;
        this.password = password;
    }
    //endregion

    //region Methods Override
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            facade.loginType = LoginType.Manual;
            facade.showProgress(true);
            LoginRequest action = new LoginRequest(AppSession.getClient()).setAuthorization(email).setUserId(password);
            CentralClient.login(action, facade);
        } catch (EnvironmentException e) {
            e.printStackTrace();
        }
    }
    //endregion
}
