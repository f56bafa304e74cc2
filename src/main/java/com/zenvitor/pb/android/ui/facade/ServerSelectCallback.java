/*
 * Receives the ping result after a server-button tap: it records in pendingServerChange whether a
 * network answer came back and, only when it did, asks the fragment to select the given service.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.pb.android.help_classes.PingCallback;

class ServerSelectCallback implements PingCallback {
    final SettingsFragment owner;

    ServerSelectCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPingResult(boolean hasNetwork, ServiceEntry selectedService) {
        owner.pendingServerChange = hasNetwork;
        if(owner.pendingServerChange)
            owner.selectServer(selectedService);
    }
}
