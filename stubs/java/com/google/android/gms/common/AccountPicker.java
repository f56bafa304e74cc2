/*
 * Stand-in for Google Play services' AccountPicker, which is not served by any registry here.
 * The intent opens the platform's own account chooser, so an account is returned only when the
 * user (or a test) picks one; nothing is signed in by this class.
 */
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class AccountPicker {
	private AccountPicker() {
	}

	/**
	 * The picked account name comes back in the result extra "authAccount".
	 */
	public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts, String[] allowableAccountTypes,
			boolean alwaysPromptForAccount, String descriptionOverrideText, String addAccountAuthTokenType, String[] addAccountRequiredFeatures,
			Bundle addAccountOptions) {
		return AccountManager.newChooseAccountIntent(selectedAccount, allowableAccounts, allowableAccountTypes, alwaysPromptForAccount,
				descriptionOverrideText, addAccountAuthTokenType, addAccountRequiredFeatures, addAccountOptions);
	}
}
