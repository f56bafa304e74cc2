package com.zenvitor.android.common.rest.request;

import com.zenvitor.android.common.help_classes.location_founder.LocationFounder;
import com.zenvitor.android.common.rest.response.ResponseJson;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET of the country lookup, answered with
 * {"status":"success","country","countryCode","region","city","timezone"}.
 */
public class RequestMyLocation extends RequestJson<RequestMyLocation.ResponseMyLocation> {
	/**
	 * Address of the lookup service.
	 */
	public static String url = "http://ip-api.example/json";

	@Override
	public String getUrl() {
		// Read on each call, so a change to the static url applies to every request made after it.
		return url;
	}

	@Override
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		// A body that is not a JSON object throws JSONException, which execute logs before
		// returning null.
		return new ResponseMyLocation(code, headers, body);
	}

	/**
	 * The lookup reply, parsed as one JSON object.
	 */
	public static class ResponseMyLocation extends ResponseJson {
		private final JSONObject json;

		public ResponseMyLocation(int code, Map<String, List<String>> headers, byte[] response) throws JSONException {
			super(code, headers, response);
			json = parseJsonObject(response);
		}

		/**
		 * Throws InstantiationException unless status is "success".
		 */
		public LocationFounder.LocationInfo getLocationInfo() throws InstantiationException {
			// Builds a new LocationInfo from the same parsed object on each call.
			return new LocationFounder.LocationInfo(json);
		}
	}
}
