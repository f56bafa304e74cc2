/*
 * Target of a reachability ping: where and how to send the request, and a callback given the
 * successful response.
 */
package com.zenvitor.android.common.tasks.ping;

import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.response.ResponsePing;

import java.util.List;

public interface IPingEndpoint {
	public String getUrl();
	public List<NameValuePair> getParams();
	public int getTimeout();
	public boolean isPostRequest();
	public void onPing(final ResponsePing response);
}
