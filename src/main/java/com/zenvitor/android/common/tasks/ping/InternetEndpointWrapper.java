/*
 * Fixed GET endpoint for checking general internet access, with no parameters and no reaction to
 * the response.
 */
package com.zenvitor.android.common.tasks.ping;

import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.response.ResponsePing;

import java.util.ArrayList;
import java.util.List;

public class InternetEndpointWrapper implements IPingEndpoint {
	
	/**
	 * Shared instances used by TaskPing's connectivity check.
	 */
	public static InternetEndpointWrapper GOOGLE = new InternetEndpointWrapper("https://www.google.com");
	public static InternetEndpointWrapper BAIDU = new InternetEndpointWrapper("http://baidu.com");
	
	private final String url;
	
	public InternetEndpointWrapper(final String url){
		this.url = url;
	}
	
	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public List<NameValuePair> getParams() {
		// A new empty list on each call, so no caller can alter a shared one.
		return new ArrayList<NameValuePair>();
	}

	@Override
	public void onPing(final ResponsePing response) {}

	@Override
	public int getTimeout() {
		// 8 * 1000 = 8000, the same for every instance.
		return 8 * 1000;
	}

	@Override
	public boolean isPostRequest() {
		return false;
	}
	
}
