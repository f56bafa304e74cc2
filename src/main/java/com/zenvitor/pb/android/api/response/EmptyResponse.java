/*
 * Response for calls whose reply is read no further. create only hands the status code, headers
 * and raw bytes to ResponseJson.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.android.common.rest.response.ResponseJson;

import java.util.List;
import java.util.Map;

public class EmptyResponse extends ResponseJson {
	protected EmptyResponse(int code, Map<String, List<String>> headers, byte[] response) {
		super(code, headers, response);
	}
	
	public static EmptyResponse create(int code, Map<String, List<String>> headers, byte[] response) {
		return new EmptyResponse(code, headers, response);
	}
}
