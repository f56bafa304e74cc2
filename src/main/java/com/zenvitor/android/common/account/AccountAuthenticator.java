/*
 * Android account authenticator whose only working operation is issuing tokens. getAuthToken first
 * uses a token the AccountManager has cached for the account and type. If there is none, it uses a
 * fixed marker string when the account has a stored password. It returns the account name, type
 * and token in a Bundle, or an empty Bundle when no token was found. addAccount returns an empty
 * Bundle, and the remaining operations return null.
 */
package com.zenvitor.android.common.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept so getAuthToken can reach the AccountManager for this context.
     */
    private Context context;
    
    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        return new Bundle();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        Bundle result;
        // A cached token wins, so the stored password is only read when no token has been cached
        // for this type.
        final AccountManager am = AccountManager.get(context);
        String authToken = am.peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(authToken)) {
            final String password = am.getPassword(account);
            if (password != null || !TextUtils.isEmpty(password)) {
                    authToken = "authenticated";
            }
        }
        // An empty Bundle carries no KEY_AUTHTOKEN entry, which tells the caller that no token was
        // produced.
        if (!TextUtils.isEmpty(authToken)) {
            result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        } else {
            result = new Bundle();
        }
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return null;
    }

}
