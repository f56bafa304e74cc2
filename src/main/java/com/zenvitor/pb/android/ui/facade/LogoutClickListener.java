/*
 * Forwards a logout-button tap as event 5 to the fragment's listener, and a tap does nothing when
 * no listener is registered.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    LogoutClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener != null)
            owner.listener.onEvent(owner, 5, null);
    }
}
