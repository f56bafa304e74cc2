/*
 * Reads a reply whose body is a JSON array of category entries. The array is parsed in the
 * constructor before onParsed runs, so a malformed body makes construction throw JSONException.
 * getCategories parses the stored array again on every call, through a CategoryMapCreator that
 * picks each entry's type.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.rest.response.ResponseJson;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryListResponse extends ResponseJson {
	private final JSONArray items;
	
	
	public static CategoryListResponse parse(int code, Map<String, List<String>> headers, byte[] response) throws UnsupportedEncodingException, JSONException {
		return new CategoryListResponse(code, headers, response);
	}
	
	protected CategoryListResponse(int code, Map<String, List<String>> headers, byte[] response) throws UnsupportedEncodingException, JSONException {
		super(code, headers, response);
		items = parseJsonArray(response);
		onParsed();
	}
	
	public Map<Integer, CategoryItemBase> getCategories() throws JSONException {
		return JsonHelper.parseMap(items, new CategoryMapCreator(this));
	}

}
