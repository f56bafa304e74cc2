/*
 * Debounces online status changes. schedule() cancels any pending change, then either posts a new
 * one on the Handler or applies it at once, and applyOnlineState passes the flag to CentralClient.
 */
package com.zenvitor.pb.android.help_classes;

import android.os.Handler;

import com.zenvitor.pb.android.servers.central.CentralClient;

public class OnlineStatusScheduler {
    public static final OnlineStatusScheduler INSTANCE = new OnlineStatusScheduler();

    private static boolean initialized;
    /**
     * Bound to the Looper of the thread that first loads this class.
     */
    private Handler handler = new Handler();
    private Runnable pendingTask;

    public void schedule(long delay, boolean isOnline){
        // Once any state has been applied, offline requests are dropped here, while online
        // requests are never dropped at this check.
        if (initialized && !isOnline){
            return;
        }
        if (pendingTask != null){
            handler.removeCallbacks(pendingTask);
        }
        if (delay > 0) {
            pendingTask = new OnlineStatusTask(this, isOnline);
            handler.postDelayed(pendingTask, delay);
        }else{
            applyOnlineState(isOnline);
        }
    }

    final void applyOnlineState(boolean isOnline){
        initialized = true;
        CentralClient.setOnline(isOnline);
    }
}
