/*
 * Holds a profile reply: parse reads the body as a JSON object and wraps it in a UserEntry. The
 * (code, json) constructor sets no profile, so getProfile returns null for such instances.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.android.common.rest.response.ResponseJson;
import com.zenvitor.pb.android.servers.central.UserEntry;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ProfileResponse extends ResponseJson {

	private UserEntry profile;

	protected ProfileResponse(int code, Map<String, List<String>> headers, byte[] response) {
		super(code, headers, response);
	}

	public static ProfileResponse parse(int code, Map<String, List<String>> headers, byte[] response) throws JSONException {
		ProfileResponse account = new ProfileResponse(code, headers, response);
		account.profile = new UserEntry(account.parseJsonObject(response));
		return account;
	}

	public ProfileResponse(int code, String json) {
		super(code, json);
	}

	public UserEntry getProfile() {
		return profile;
	}
}
