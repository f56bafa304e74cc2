/*
 * Wraps a reply whose JSON object holds a top-level err code and may hold a data object with a dto
 * number and an otfs array. parse stores the root, and the data object is looked up on first
 * access and cached.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.android.common.rest.response.ResponseJson;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataResponse extends ResponseJson {
	private JSONObject root;
	private JSONObject data;

	protected DataResponse(int code, Map<String, List<String>> headers, byte[] response) {
		super(code, headers, response);
	}

	public static DataResponse parse(int code, Map<String, List<String>> headers, byte[] response) throws JSONException {
		DataResponse data = new DataResponse(code, headers, response);
		data.root = data.parseJsonObject(response);
		return data;
	}
	
	public int getDto() {
		// Needs data present: when hasData is false, getData returns null and this call throws.
		return getData().optInt("dto", 0);
	}
	
	private JSONObject getData() {
		// Looks up only until found, so a missing data key is searched again on each call.
		if (data == null && root != null)
			data = root.optJSONObject("data");
		
		return data;
	}
	
	public boolean hasData() {
		return getData() != null; 
	}
	
	public int getError() {
		// A missing err reads as 0. root is set only by parse, so this call needs an instance made
		// there.
		return root.optInt("err", 0);
	}
	
	public JSONArray getOtfs() {
		JSONArray items = null;
		JSONObject data = getData(); 
		if (data != null) 
			items = data.optJSONArray("otfs");
		return items;
	}
}
