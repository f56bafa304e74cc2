/*
 * Sends userIdentifier and an optional passHash as GET parameters and wraps the raw status,
 * headers and body in a ResponseHasAccount without decoding them here.
 */
package com.zenvitor.pb.android.api.request;

import android.text.TextUtils;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestJson;
import com.zenvitor.android.common.rest.response.ResponseHasAccount;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET that checks whether an account exists for a user identifier, sent to the has-account path.
 */
public class HasAccountRequest extends RequestJson<ResponseHasAccount> {
	private final UrlsConfig config;
	private final String passHash;
	private final String userIdentifier;

	public HasAccountRequest(UrlsConfig config, String userIdentifier, String passHash) {
		this.config = config;
		this.userIdentifier = userIdentifier;
		this.passHash = passHash;
	}

	/**
	 * Unlike the other requests, this builder declares no JSONException; any decoding is left to
	 * ResponseHasAccount.
	 */
	protected ResponseHasAccount buildResponse(int code, Map<String, List<String>> headers, byte[] body) {
		return new ResponseHasAccount(code, headers, body);
	}
	
	@Override
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) {
		return buildResponse(code, headers, body);
	}
	
	@Override
	public String getUrl() {
		return config.getHasAccountPath();
	}

	@Override
	protected List<NameValuePair> getParameters() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		// userIdentifier is always added, even when null or empty, while passHash is sent only
		// when it has text; for example ("user1", "") yields one parameter.
		p.add(new BasicNameValuePair("userIdentifier", userIdentifier));
		if (!TextUtils.isEmpty(passHash))
			p.add(new BasicNameValuePair("passHash", passHash));
		return p;
	}

	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.GET;
	}
}
