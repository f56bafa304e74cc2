/*
 * Delayed action posted by OnlineStatusScheduler that applies, on the Handler's thread, the online
 * flag captured when it was scheduled.
 */
package com.zenvitor.pb.android.help_classes;

class OnlineStatusTask implements Runnable {
    final OnlineStatusScheduler owner;
    final boolean isOnline;

    OnlineStatusTask(OnlineStatusScheduler owner, boolean isOnline){
        this.owner = owner;
        this.isOnline = isOnline;
    }

    @Override
    public void run() {
        owner.applyOnlineState(isOnline);
    }
}
