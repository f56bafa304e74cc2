/*
 * Exposes the userId key of a JSON object through JsonEntry, reading it again on every call
 * without caching.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONObject;

public class UserIdEntry extends JsonEntry {

	public UserIdEntry(JSONObject json) {
		super(json);
	}

	public UserIdEntry() {
	}

	public String getUserId() {
		return getString("userId");
	}
}
