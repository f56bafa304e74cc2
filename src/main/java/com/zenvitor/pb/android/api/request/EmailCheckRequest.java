/*
 * Builds a GET that asks the check-email endpoint about an email and parses the byte body into an
 * EmailStateResponse. It extends RequestJson directly, not AuthorizedRequest, so it adds the
 * device ID header itself and never sends Authorization.
 */
package com.zenvitor.pb.android.api.request;

import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestJson;
import com.zenvitor.pb.android.api.response.EmailStateResponse;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class EmailCheckRequest extends RequestJson<EmailStateResponse> {
	private final UrlsConfig config;
	private String email;

	public EmailCheckRequest(UrlsConfig config, String email) {
		this.email = email;
		this.config = config;
	}

	protected EmailStateResponse buildResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return EmailStateResponse.parse(code, headers, body);
	}
	
	/**
	 * Only the byte-body overload is overridden here; parsing errors surface as JSONException.
	 */
	@Override
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return buildResponse(code, headers, body);
	}
	
	@Override
	public String getUrl() {
		return config.getCheckEmailPath();
	}

	@Override
	protected List<NameValuePair> getParameters() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		// A null or empty email leaves the list empty, and the request goes out without
		// parameters.
		if (!TextUtils.isEmpty(email))
			p.add(new BasicNameValuePair("email", email));
		return p;
	}

	@Override
	public List<NameValuePair> getHeaders() {
		List<NameValuePair> list = super.getHeaders();
		list.add(new BasicNameValuePair("DeviceID", My.Device.getDeviceId()));
		return list;
	}	
	
	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.GET;
	}

	/**
	 * No body text, in keeping with the GET method.
	 */
	@Override
	protected String getBodyText() {
		return null;
	}
	
	/**
	 * Empty override that does not call super, so any connection setup the base class would do is
	 * skipped.
	 */
	@Override
	protected void configureConnection(HttpURLConnection connection) {
	}
}
