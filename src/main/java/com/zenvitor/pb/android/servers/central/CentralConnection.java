/*
 * Receives the binding callbacks for CentralClient and publishes or clears the shared binder field
 * that all its calls check for null.
 */
package com.zenvitor.pb.android.servers.central;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenvitor.pb.android.servers.web.CentralBinder;

final class CentralConnection implements ServiceConnection {
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		CentralClient.service = (CentralBinder)binder;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		CentralClient.service = null;
	}
}
