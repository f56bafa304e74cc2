/*
 * Language entry from JSON exposing two on/off flags, each read once and then cached in a Boolean
 * field.
 */
package com.zenvitor.android.common.servers.web.entities;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class JLanguageData extends JsonEntry{
	/**
	 * Null means not yet read; the first getter call fills it.
	 */
	private Boolean enabled;
	private Boolean enabledPb;
	
	public JLanguageData(final JSONObject json){
		super(json);
	}
	
	public JLanguageData(final String json) throws JSONException{
		super(json);
	}
	
	public JLanguageData(){}
	
	public boolean isEnabled() {
		// Only a stored value equal to 1 reads as true, and 1 is also the default argument given.
		if (this.enabled == null)
			enabled = getInt("Enabled", 1) == 1;
		return enabled;
	}
	
	public boolean isEnabledPb() {
		if (this.enabledPb == null)
			enabledPb = getInt("EnabledPB", 1) == 1;
		return enabledPb;
	}
}
