/*
 * Turns the keyboard's Next action on the email field into a tap on the fragment's next button,
 * but only when the field holds text.
 */
package com.zenvitor.pb.android.ui.facade;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EmailEditorListener implements TextView.OnEditorActionListener {
    final EmailFragment owner;

    EmailEditorListener(EmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_NEXT && !TextUtils.isEmpty(owner.emailField.getText())) {
            owner.nextButton.performClick();
        }
        // False leaves the action unconsumed, so the keyboard's default Next handling still runs.
        return false;
    }
}
