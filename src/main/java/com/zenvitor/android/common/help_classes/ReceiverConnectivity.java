/*
 * Tracks whether the device has a connected active network and tells registered listeners when
 * that changes. The single shared instance reads the state once at construction through the app
 * context, then reads it again each time a broadcast reaches onReceive. Listeners are called only
 * when the stored value flips.
 */
package com.zenvitor.android.common.help_classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvitor.android.common.log.LogWriter;

import java.util.ArrayList;
import java.util.List;

public class ReceiverConnectivity extends BroadcastReceiver {

    public static final ReceiverConnectivity instance = new ReceiverConnectivity();

    private final List<IConnectivityListener> listeners = new ArrayList<>();
    /**
     * Null until the first successful check, and it stays null if that check throws, for example
     * when the system service lookup fails.
     */
    private Boolean connected;

    private ReceiverConnectivity() {
        checkConnectivity(ContextHelper.getContext());
    }

    public Boolean getConnected() {
        return connected;
    }

    public ReceiverConnectivity addListener(IConnectivityListener listener) {
        synchronized (listeners) {
            // Duplicate registrations are ignored, so a listener gets one callback per change.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        return this;
    }

    public ReceiverConnectivity removeListener(IConnectivityListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        checkConnectivity(context);
    }

    private void checkConnectivity(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // No active network counts as disconnected, as does a network that exists but is not
            // connected.
            setConnected(networkInfo != null && networkInfo.isConnected());
        } catch (Exception ex) {
            // On failure the stored state is left as it was and no listener is called.
            LogWriter.logException(ex);
        }
    }

    private void setConnected(boolean value) {
        // The null test makes the first successful reading always count as a change, even though
        // the constructor runs before any listener can register.
        if (connected == null || connected.booleanValue() != value) {
            connected = value;

            // null entries are collected and dropped after notifying
            ArrayList<IConnectivityListener> remove_listeners = new ArrayList<>();
            // Loops over a copy of the list, so a callback may call addListener or removeListener
            // without disturbing the iteration.
            for (IConnectivityListener conn_listener : new ArrayList<>(listeners)) {
                if (conn_listener != null) {
                    conn_listener.onConnectivityChanged(connected);
                } else {
                    remove_listeners.add(conn_listener);
                }
            }

            synchronized (listeners) {
                if (remove_listeners.size() > 0) {
                    listeners.removeAll(remove_listeners);
                }
            }
        }
    }

    public interface IConnectivityListener {
        void onConnectivityChanged(boolean value);
    }

}
