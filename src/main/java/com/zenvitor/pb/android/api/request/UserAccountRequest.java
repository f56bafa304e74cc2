/*
 * Builds a GET to the external sign-in endpoint carrying a user ID, an access token and an
 * optional email, and parses the reply as an AccountResponse. It differs from AccessTokenRequest
 * by also sending userId and by using FLAG_1 as accountType. Headers come from AuthorizedRequest;
 * getResponse casts the stored result back to AccountResponse.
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
 * GET request for account data of a given user and access token, sent to the external sign-in path.
 */
public class UserAccountRequest extends AuthorizedRequest<AccountResponse> implements ApiRequest {
	private final UrlsConfig config;
	private String accessToken;
	private String userId;
	private String email;

	public UserAccountRequest(UrlsConfig config, String accessToken, String userId) {
		this.accessToken = accessToken;
		this.userId = userId;
		this.config = config;
	}

	/**
	 * Optional; returns this for chaining, and a null or empty email is left out of the
	 * parameters.
	 */
	public UserAccountRequest setEmail(String email) {
		this.email = email;
		return this;
	}

	protected AccountResponse buildResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return AccountResponse.parse(code, headers, body);
	}
	
	/**
	 * Byte bodies go through AccountResponse.parse and may throw JSONException; text bodies at the
	 * later overload become a plain AccountResponse.
	 */
	@Override
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return buildResponse(code, headers, body);
	}
	
	protected AccountResponse buildResponse(int code, String content) {
		return new AccountResponse(code, content);
	}
	
	@Override
	protected Object parseResponse(int code, String content) {
		return buildResponse(code, content);
	}	
	
	@Override
	public AccountResponse getResponse() {
		return (AccountResponse)super.getResult();
	}
	
	/**
	 * Both getters return the values given at construction; nothing in this class changes them.
	 */
	public String getUserId() {
		return userId;
	}		
	
	public String getAccessToken(){
		return this.accessToken;
	}
	
	@Override
	public String getUrl() {
		return config.getExternalSigninPath();
	}

	@Override
	protected List<NameValuePair> getParameters() {
		// Order is userId, accessToken, accountType, device, then email; userId and accessToken
		// are added even when null.
		List<NameValuePair> p = new LinkedList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", userId));
		p.add(new BasicNameValuePair("accessToken", accessToken));
		p.add(new BasicNameValuePair("accountType", RelationsType.FLAG_1.toString()));
		p.add(new BasicNameValuePair("device", String.valueOf(1)));
		
		if (!TextUtils.isEmpty(email))
			p.add(new BasicNameValuePair("email", email));
		
		return p;
	}
	
	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.GET;
	}

}
