/*
 * Fetches a user's profile by GET from a URL given at construction. The id set through setUserId
 * goes as the userId query parameter. Both reply paths build a ProfilesSearchResponse; the string
 * path re-encodes the text as UTF-8 bytes and passes no headers.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.pb.android.api.response.ProfilesSearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class UserProfileRequest extends AuthorizedRequest {
	private final String endpoint;
	/**
	 * Set this before the parameters are read; if it never is, the userId pair carries null.
	 */
	private String userId;
	
	public UserProfileRequest(String endpoint) {
		this.endpoint = endpoint;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.GET;
	}

	@Override
	public String getUrl() {
		return endpoint;
	}
		
	@Override	
	protected Object parseResponse(int code, Map headers, byte[] response) throws JSONException {
		return parseProfile(code, headers, response);
	}
	
	/**
	 * An error reply (such as 401 for a session the server has ended) is read the same way, so the
	 * caller sees its status; a body that is not JSON gives null.
	 */
	@Override
	protected Object parseResponse(int code, String content) {
		try {
			// A null content passes on a null byte array. Any exception while encoding or building
			// the response returns null.
			return parseProfile(code, null, content == null ? null : content.getBytes("utf-8"));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected List<NameValuePair> getParameters() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userId", userId));
		return nameValuePairs;
	}

	/**
	 * Protected so a subclass can build a different response from the same code, headers and
	 * bytes.
	 */
	protected ProfilesSearchResponse parseProfile(int code, Map<String, List<String>> headers, byte[] response) throws JSONException {
		return new ProfilesSearchResponse(code, headers, response);
	}
}
