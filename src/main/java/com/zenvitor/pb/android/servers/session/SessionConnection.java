/*
 * Passes SessionService connection events to SessionClient's shared holder: it stores the binder
 * when the service connects and clears it when the service disconnects.
 */
package com.zenvitor.pb.android.servers.session;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SessionConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds because SessionService.onBind returns its SessionBinder and the binding
		// is local to the process.
		SessionClient.serviceHolder.setBinder((SessionBinder)service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// After this, SessionClient's request methods become no-ops until the binder is set again.
		SessionClient.serviceHolder.clearBinder();
	}

}
