/*
 * Resets the header tap counter, and is posted five seconds after the first tap of a burst.
 */
package com.zenvitor.pb.android.ui.facade;

class ClearTapCountTask implements Runnable {
    final SettingsFragment owner;

    ClearTapCountTask(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tapCount = 0;
    }
}
