/*
 * Builds a GET that asks the external sign-in endpoint for account data using only an access
 * token, optionally tied to an email. Headers come from AuthorizedRequest, which adds the device
 * ID and, when a session is ready, an Authorization value. The response arrives through one of two
 * parseResponse overloads, and getResponse casts whatever the base class stored back to
 * AccountResponse.
 */
package com.zenvitor.pb.android.api.request;

import android.text.TextUtils;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.servers.central.RelationsType;
import com.zenvitor.pb.android.api.ApiRequest;
import com.zenvitor.pb.android.api.response.AccountResponse;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * GET request for account data by access token alone, sent to the external sign-in path.
 */
public class AccessTokenRequest extends AuthorizedRequest<AccountResponse> implements ApiRequest {
	private final UrlsConfig config;
	private String accessToken;
	private String email;

	public AccessTokenRequest(UrlsConfig config, String accessToken) {
		this.config = config;
		this.accessToken = accessToken;
	}

	/**
	 * Optional; returns this so it can be chained after the constructor. A null or empty email is
	 * left out of the parameters.
	 */
	public AccessTokenRequest setEmail(String email) {
		this.email = email;
		return this;
	}
	
	/**
	 * Byte-body path: decoding is delegated to AccountResponse.parse, which may throw
	 * JSONException back to the caller.
	 */
	@Override
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return buildResponse(code, headers, body);
	}
	
	protected AccountResponse buildResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return AccountResponse.parse(code, headers, body);
	}
	
	protected AccountResponse buildResponse(int code, String content) {
		return new AccountResponse(code, content);
	}
	
	/**
	 * Text-body path: the raw content is wrapped in a new AccountResponse without JSON parsing
	 * here.
	 */
	@Override
	protected Object parseResponse(int code, String content) {
		return buildResponse(code, content);
	}	
	
	@Override
	public AccountResponse getResponse() {
		return (AccountResponse)super.getResult();
	}
	
	@Override
	public String getUrl() {
		return config.getExternalSigninPath();
	}
	
	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.GET;
	}	

	@Override
	protected List<NameValuePair> getParameters() {
		// Parameter order is accessToken, accountType, device, then the optional email;
		// accountType uses FLAG_2, where UserAccountRequest uses FLAG_1.
		List<NameValuePair> p = new LinkedList<NameValuePair>();
		p.add(new BasicNameValuePair("accessToken", accessToken));
		p.add(new BasicNameValuePair("accountType", RelationsType.FLAG_2.toString()));
		p.add(new BasicNameValuePair("device", String.valueOf(1)));
		
		if (!TextUtils.isEmpty(email))
			p.add(new BasicNameValuePair("email", email));
		
		return p;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
