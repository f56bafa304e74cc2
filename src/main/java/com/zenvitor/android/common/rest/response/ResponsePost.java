package com.zenvitor.android.common.rest.response;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply whose body is one JSON object, parsed into json when built.
 */
public class ResponsePost extends ResponseJson {
	protected JSONObject json;

	public ResponsePost(int code, Map<String, List<String>> headers, byte[] response) throws JSONException {
		super(code, headers, response);
		// A body that is not a JSON object throws, so no ResponsePost is built.
		json = parseJsonObject(response);
	}
}
