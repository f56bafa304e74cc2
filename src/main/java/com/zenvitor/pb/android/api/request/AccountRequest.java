/*
 * Builds a POST to the create-user path held by the UrlsConfig and reads the reply as an
 * AccountResponse. Both parse paths return an AccountResponse. The byte path reads the account
 * JSON through AccountResponse.parse. The string path keeps only the status and text. getResponse
 * casts whatever result the base class stored.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.pb.android.api.ApiRequest;
import com.zenvitor.pb.android.api.response.AccountResponse;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;
import com.zenvitor.pb.android.servers.central.LoginRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Posts to the create-user path and parses the reply into an AccountResponse.
 */
public class AccountRequest extends DeviceIdPostRequest implements ApiRequest {
	private final UrlsConfig endpoint;
		
	@Override
	public AccountResponse getResponse() {
		// The cast holds because both parseResponse overrides return an AccountResponse.
		return (AccountResponse)super.getResult();
	}
	
	public AccountRequest(UrlsConfig urlsConfig, LoginRequest loginUser) {
		endpoint = urlsConfig;
		// The body is the login data's JSON, as in AuthorizationRequest.
		this.jsonBody = loginUser.getJson();
	}

	@Override
	public String getUrl() {
		return endpoint.getCreateUserPath();
	}

	@Override	
	protected Object parseResponse(int code, String response) {
		return createResponse(code, response);
	}
	
	@Override	
	protected Object parseResponse(int code, Map headers, byte[] response) throws JSONException {
		return parseAccount(code, headers, response);
	}
	
	/**
	 * Protected so a subclass can build the account reply another way from the same code, headers
	 * and bytes.
	 */
	protected AccountResponse parseAccount(int code, Map<String, List<String>> headers, byte[] response) throws JSONException {
		return AccountResponse.parse(code, headers, response);
	}

	protected AccountResponse createResponse(int code, String json) {
		return new AccountResponse(code, json);
	}



}
