package com.zenvitor.android.common.rest.response;

import com.zenvitor.android.common.log.LogWriter;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the account check: {"hasAccount":bool,"isVerified":bool}; a missing key reads as false.
 */
public class ResponseHasAccount extends ResponseJson {
	private JSONObject json;

	public ResponseHasAccount(int code, Map<String, List<String>> headers, byte[] response) {
		super(code, headers, response);
		try {
			// A failed parse leaves json null instead of throwing, so isSuccess, hasAccount and
			// isVerified all give false.
			json = parseJsonObject(response);
		} catch (JSONException e) {
			LogWriter.logException(e);
		}
	}

	/**
	 * A 2xx reply whose body is not a JSON object does not count as success.
	 */
	@Override
	public boolean isSuccess() {
		return super.isSuccess() && json != null;
	}

	public boolean hasAccount() {
		return json != null && json.optBoolean("hasAccount");
	}

	public boolean isVerified() {
		return json != null && json.optBoolean("isVerified");
	}
}
