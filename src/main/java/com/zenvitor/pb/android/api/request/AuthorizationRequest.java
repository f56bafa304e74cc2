/*
 * Sends a POST whose JSON body is taken whole from a central LoginRequest, with the caller's
 * Authorization value as a header, and parses the reply as a ProfileResponse. Device ID handling
 * and the POST itself come from DeviceIdPostRequest.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.pb.android.api.response.ProfileResponse;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * POSTs the given login data with an explicit Authorization header to the finish-registration path.
 */
public class AuthorizationRequest extends DeviceIdPostRequest<ProfileResponse> {
    private final UrlsConfig config;
	private final String authorization;

    public AuthorizationRequest(UrlsConfig config, com.zenvitor.pb.android.servers.central.LoginRequest request, String authorization) {
        this.config = config;
        this.authorization = authorization;
		// jsonBody is assigned rather than filled key by key, so the whole body is what the
		// central LoginRequest's getJson returns.
		this.jsonBody = request.getJson();
    }

	protected ProfileResponse buildResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return ProfileResponse.parse(code, headers, body);
	}

	/**
	 * Byte bodies go through ProfileResponse.parse and may throw JSONException; text bodies are
	 * wrapped directly by the later overload.
	 */
	@Override
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return buildResponse(code, headers, body);
	}

	protected ProfileResponse buildResponse(int code, String content) {
		return new ProfileResponse(code, content);
	}

	@Override
	protected Object parseResponse(int code, String content) {
		return buildResponse(code, content);
	}

	@Override
	public String getUrl() {
		return config.getFinishRegistrationPath();
	}

	@Override
	protected List<NameValuePair> getParameters() {
		// No query parameters; all login data travel in the JSON body.
		return null;
	}

	@Override
	public List<NameValuePair> getHeaders() {
		// The Authorization value is added to the base headers as given, even when it is null or
		// empty.
		List<NameValuePair> list = super.getHeaders();
		list.add(new BasicNameValuePair("Authorization", authorization));
		return list;
	}
}
