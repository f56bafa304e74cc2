/*
 * On logout, pauses every product in the service's manager and drops the reference, so
 * CentralBinder builds a new manager on its next use.
 */
package com.zenvitor.pb.android.servers.web;

import android.os.Bundle;

import com.zenvitor.pb.android.servers.receivers.ReceiverLogout;

class LogoutReceiver extends ReceiverLogout {
	final CentralService service;
	LogoutReceiver(CentralService service) {
		this.service = service;
	}
	@Override
	public void onLogout(Bundle data) {
		if (service.productManager != null) {
			service.productManager.pauseAll();
			service.productManager = null;
		}
	}
}
