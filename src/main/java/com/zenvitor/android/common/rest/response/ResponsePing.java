package com.zenvitor.android.common.rest.response;

import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a ping: {"compatibilities":int,"endpoints":[EndpointMeta JSON...]}, the keys Endpoint
 * uses for its own JSON. A body that is not JSON (a plain reachability probe) gives no metas and
 * compatibilities 0.
 */
public class ResponsePing extends ResponseJson {
	/**
	 * Set here so getMetas is never null, even when parsing fails or the text constructor is used.
	 */
	private List<Endpoint.EndpointMeta> metas = new ArrayList<Endpoint.EndpointMeta>();
	private int compatibilities;

	public ResponsePing(int code, Map<String, List<String>> headers, byte[] response) {
		super(code, headers, response);
		try {
			JSONObject json = parseJsonObject(response);
			compatibilities = json.optInt("compatibilities", 0);
			// A missing or non-array "endpoints" gives an empty list, because parseList accepts
			// null.
			metas = JsonHelper.parseList(json.optJSONArray("endpoints"), Endpoint.META_CREATOR);
		} catch (JSONException e) {
			// Left empty: the reply of a reachability probe is a page, not JSON.
		}
	}

	/**
	 * Built from the text of an error reply, which may still carry a maintenance rule.
	 */
	public ResponsePing(int code, String content) {
		// Nothing is parsed, so metas stays empty and compatibilities stays 0.
		super(code, content);
	}

	/**
	 * Never null; empty when the reply lists no endpoints.
	 */
	public List<Endpoint.EndpointMeta> getMetas() {
		return metas;
	}

	public int getCompatibilities() {
		return compatibilities;
	}
}
