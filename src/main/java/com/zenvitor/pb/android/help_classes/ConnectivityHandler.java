/*
 * Waits for the network to return after a service lookup found no servers, then unregisters itself
 * and starts a new ping through the pinger.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.ReceiverConnectivity;

class ConnectivityHandler implements ReceiverConnectivity.IConnectivityListener {

	final ServicePinger pinger;
	
	ConnectivityHandler(ServicePinger pinger) {
		this.pinger = pinger;
	}
	
	@Override
	public void onConnectivityChanged(boolean isAvailable) {
		if (isAvailable){
			ReceiverConnectivity.instance.removeListener(pinger.connectivityListener);
			pinger.startPing();
		}
	}
}
