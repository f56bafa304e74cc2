package com.zenvitor.pb.android.data.store;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.pb.android.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build type, server endpoints and account reply of the signed-in user, kept as JSON so a session
 * can be set up again from them.
 */
public class BuildParams extends JsonEntry {
	/**
	 * Empty params: build type 0, endpoints "", no account data.
	 */
	public BuildParams() {
		super();
	}

	/**
	 * Throws JSONException when the text is not a JSON object.
	 */
	public BuildParams(String json) throws JSONException {
		// Reads the text that LocalDataStore.saveParams stored from toString.
		super(json);
	}

	public void setUserId(String value) {
		set("userId", value);
	}

	/**
	 * The EBuildType value; 0 when none was saved.
	 */
	public int getBuildType() {
		return getInt("buildType", 0);
	}

	public void setBuildType(int value) {
		set("buildType", value);
	}

	public String getCentralEndpoint() {
		// A missing endpoint reads as "", never null.
		return getString("centralEndpoint", "");
	}

	public void setCentralEndpoint(String value) {
		set("centralEndpoint", value);
	}

	public String getChatEndpoint() {
		return getString("chatEndpoint", "");
	}

	public void setChatEndpoint(String value) {
		set("chatEndpoint", value);
	}

	/**
	 * The account reply the user signed in with; null when none was saved.
	 */
	public JSONObject getAccountData() {
		return getJsonObject("accountData");
	}

	public void setAccountData(JSONObject value) {
		set("accountData", value);
	}

	/**
	 * A value JSON cannot hold is logged and not stored.
	 */
	private void set(String key, Object value) {
		// Carries on after a failure, so one bad value does not stop the other setters.
		try {
			put(key, value);
		} catch (JSONException e) {
			AppLogger.logException(e);
		}
	}
}
