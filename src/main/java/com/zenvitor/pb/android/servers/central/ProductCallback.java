package com.zenvitor.pb.android.servers.central;

import com.zenvitor.pb.android.api.response.EmailStateResponse;

/**
 * Receives the response of a CentralClient.checkEmail call.
 */
public interface ProductCallback {
	void onComplete(EmailStateResponse result);
}
