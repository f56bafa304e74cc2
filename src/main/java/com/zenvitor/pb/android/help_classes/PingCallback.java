/*
 * Receives a ping outcome together with the session's current service entry.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.models.ServiceEntry;

public interface PingCallback {

	void onPingResult(boolean result, ServiceEntry service);
	
}
