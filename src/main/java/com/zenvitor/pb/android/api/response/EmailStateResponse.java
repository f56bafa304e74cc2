/*
 * Reads an email-state reply. parse keeps the body's JSON object, and getState turns its state
 * field into an EmailState.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.android.common.rest.response.ResponseJson;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailStateResponse extends ResponseJson {
	private JSONObject json;

	protected EmailStateResponse(int code, Map<String, List<String>> headers, byte[] response) {
		super(code, headers, response);
	}

	public static EmailStateResponse parse(int code, Map<String, List<String>> headers, byte[] response) throws JSONException {
		EmailStateResponse account = new EmailStateResponse(code, headers, response);
		account.json = account.parseJsonObject(response);
		return account;

	}
	
	public EmailState getState() {
		// A missing state key counts as EXISTS (1). An unlisted number such as 5 throws
		// IllegalArgumentException from fromValue.
		return EmailState.fromValue(json.optInt("state", EmailState.EXISTS.value));
	}

}
