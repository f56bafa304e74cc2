package com.zenvitor.android.common.help_classes.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable metadata entry parsed from one element of the "endpoints" array.
 */
public class Endpoint$EndpointMeta {
	private final Compatibilities compatibilities;
	private final String name;
	private final int id;
	private final String mirrorServer;
	private final String storage;
	private final String storageCdn;
	private final String mirrorCdn;
	
	public Endpoint$EndpointMeta(JSONObject json) {
		compatibilities = new Compatibilities(json.optInt("compatibilities", 0));
		id = json.optInt("id", 0);
		// optString yields an empty string, not null, for missing keys.
		name = json.optString("name");
		mirrorServer = json.optString("mirrorServer");
		mirrorCdn = json.optString("mirrorCdn");
		storage = json.optString("storage");
		storageCdn = json.optString("storageCdn");
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Written back as the raw int so the constructor can read it again.
		json.put("compatibilities", compatibilities.getValue());
		json.put("id", id);
		json.put("name", name);
		json.put("mirrorServer", mirrorServer);
		json.put("mirrorCdn", mirrorCdn);
		json.put("storage", storage);
		json.put("storageCdn", storageCdn);
		return json;
	}
	
	public Compatibilities getCompatibilities() {
		return compatibilities;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public String getMirrorServer() {
		return mirrorServer;
	}
	
	public String getMirrorCdn() {
		return mirrorCdn;
	}

}
