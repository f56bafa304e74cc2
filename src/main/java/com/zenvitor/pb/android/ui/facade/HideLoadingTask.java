/*
 * Runs five seconds after a server-button tap: it hides the loading overlay and clears the pending
 * server-change flag.
 */
package com.zenvitor.pb.android.ui.facade;

class HideLoadingTask implements Runnable {
    final SettingsFragment owner;

    HideLoadingTask(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showLoading(false);
        owner.pendingServerChange = false;
    }
}
