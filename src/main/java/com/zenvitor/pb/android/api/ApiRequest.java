/*
 * Contract for requests that expose their parsed account response.
 */
package com.zenvitor.pb.android.api;

import com.zenvitor.pb.android.api.response.AccountResponse;

public interface ApiRequest {
	public AccountResponse getResponse();
}
