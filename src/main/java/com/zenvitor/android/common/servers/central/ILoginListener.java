/*
 * Callback whose onLogin receives the AccountInfo of a completed login.
 */
package com.zenvitor.android.common.servers.central;

import com.zenvitor.android.common.authorize.AccountInfo;

public interface ILoginListener {
	public void onLogin(AccountInfo accountInfo);
}
