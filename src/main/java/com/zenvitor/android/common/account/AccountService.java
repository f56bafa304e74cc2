/*
 * Bound service that builds a new AccountAuthenticator on each bind and returns its binder, so the
 * system AccountManager can reach it.
 */
package com.zenvitor.android.common.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        AccountAuthenticator authenticator = new AccountAuthenticator(this);
        return authenticator.getIBinder();
    }
}
