package com.zenvitor.android.common.rest.response;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply whose body is JSON; subclasses parse it with parseJsonObject or parseJsonArray.
 */
public class ResponseJson extends Response {

	protected ResponseJson(int code, Map<String, List<String>> headers, byte[] response) {
		// The headers are not kept; only the code and the body text reach Response.
		super(code, bytesToString(response));
	}

	/**
	 * Built from the text of a reply that was not parsed, such as an error body.
	 */
	protected ResponseJson(int code, String content) {
		super(code, content);
	}

	protected JSONObject parseJsonObject(byte[] response) throws JSONException {
		// Throws JSONException when the text is not a JSON object; parseJsonArray does the same
		// for arrays.
		return new JSONObject(bytesToString(response));
	}

	protected JSONArray parseJsonArray(byte[] response) throws JSONException {
		return new JSONArray(bytesToString(response));
	}

	/**
	 * Called by subclasses once their fields are parsed; does nothing here.
	 */
	protected void onParsed() {
	}
}
