/*
 * Holds the create-user reply. parse reads the body as a JSON object twice: once to wrap it in an
 * AccountResultImpl, once to keep it for the err and message readers. The (code, json) constructor
 * leaves both fields null, so getError, getMessage and getAccount need an instance from parse.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.android.common.rest.response.ResponseJson;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountResponse extends ResponseJson {

	private JSONObject json;
	private AccountResult account;

	protected AccountResponse(int code, Map<String, List<String>> headers, byte[] response) {
		super(code, headers, response);
	}

	public static AccountResponse parse(int code, Map<String, List<String>> headers, byte[] response) throws JSONException {
		AccountResponse account = new AccountResponse(code, headers, response);
		account.account = new AccountResultImpl(account.parseJsonObject(response));
		account.json = account.parseJsonObject(response);
		return account;

	}

	public AccountResponse(int code, String json) {
		super(code, json);
	}

	public int getError() {
		// A missing err key reads as 0.
		return json.optInt("err");
	}

	public String getMessage() {
		// Returns null rather than empty text when the key is absent, so callers can tell missing
		// from blank.
		if (json.has("message")) {
			return json.optString("message");
		} else {
			return null;
		}
	}

	public AccountResult getAccount() {
		return account;
	}
}
