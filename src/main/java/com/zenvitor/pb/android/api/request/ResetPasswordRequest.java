/*
 * Asks the server to reset a password and adds a DeviceID header to the parent's headers. Every
 * reply, whatever its status, is wrapped in an EmptyResponse that keeps the code, headers and raw
 * bytes. Nothing in the reply body is read.
 */
package com.zenvitor.pb.android.api.request;

import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestJson;
import com.zenvitor.pb.android.api.response.EmptyResponse;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET request to the reset-password path that sends the email as a query parameter and expects no
 * content back.
 */
public class ResetPasswordRequest extends RequestJson {
	private final UrlsConfig endpoint;
	private String email;
	
	public ResetPasswordRequest(UrlsConfig urlsConfig, String email) {
		this.email = email;
		this.endpoint = urlsConfig;
	}
	
	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.GET;
	}

	@Override
	public String getUrl() {
		return endpoint.getResetPasswordPath();
	}

	@Override
	protected Object parseResponse(int code, Map headers, byte[] response) {
		return createEmptyResponse(code, headers, response);
	}
	
	protected EmptyResponse createEmptyResponse(int code, Map<String, List<String>> headers, byte[] response) {
		return EmptyResponse.create(code, headers, response);
	}

	/**
	 * Overridden with nothing, so this request adds no connection settings of its own.
	 */
	@Override
	protected void configureConnection(HttpURLConnection connection) {
	}

	@Override
	protected String getBodyText() {
		// Null because the data travels in the query, not in a body.
		return null;
	}
	
	@Override
	public List<NameValuePair> getHeaders() {
		// The same DeviceID header that DeviceIdPostRequest adds, repeated here because this class
		// extends RequestJson directly.
		List<NameValuePair> lst = super.getHeaders();
		lst.add(new BasicNameValuePair("DeviceID", My.Device.getDeviceId()));
		return lst;
	}
	
	@Override
	protected List<NameValuePair> getParameters() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// TextUtils.isEmpty covers both null and empty text, so either case leaves the parameter
		// list empty.
		if (!TextUtils.isEmpty(email))
			nameValuePairs.add(new BasicNameValuePair("email", email));
		return nameValuePairs;
	}

}
