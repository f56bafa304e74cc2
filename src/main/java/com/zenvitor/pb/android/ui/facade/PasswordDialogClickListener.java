/*
 * Handles the OK button of the hidden password prompt by passing the typed text to
 * handleSecretCode, which opens programmer settings only on an exact match.
 */
package com.zenvitor.pb.android.ui.facade;

import android.content.DialogInterface;
import android.widget.EditText;

class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment owner;
    final EditText passwordInput;

    PasswordDialogClickListener(SettingsFragment owner, EditText passwordInput) {
        this.owner = owner;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.handleSecretCode(passwordInput.getText().toString());
    }
}
