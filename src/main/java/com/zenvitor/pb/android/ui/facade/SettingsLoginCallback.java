/*
 * Receives the ping started in onViewCreated when no answer was ready at once. With network, it
 * reads the product id from the app core and, if it is non-empty, starts an automatic product
 * request; without network nothing happens.
 */
package com.zenvitor.pb.android.ui.facade;

import android.text.TextUtils;

import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.PingCallback;

class SettingsLoginCallback implements PingCallback {
    final SettingsFragment owner;

    SettingsLoginCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPingResult(boolean hasNetwork, ServiceEntry selectedService) {
        if(hasNetwork){
            String clientID = AppSession.getAppCore().getProduct();
            if(!TextUtils.isEmpty(clientID))
                owner.connectToServer(true, clientID);
        }
    }
}
