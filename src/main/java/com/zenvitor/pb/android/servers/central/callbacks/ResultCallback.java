/*
 * Receives an EmptyResponse through a single onResult method.
 */
package com.zenvitor.pb.android.servers.central.callbacks;

import com.zenvitor.pb.android.api.response.EmptyResponse;

public interface ResultCallback {
	void onResult(EmptyResponse response);
}
