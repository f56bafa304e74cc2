/*
 * Describes one server endpoint: address, name, numeric location and type codes, compatibility
 * bits and an optional list of EndpointMeta entries. The JSON-string constructor and toJsonString
 * use the same keys, so an endpoint survives a round trip and copy() is built on exactly that. The
 * display label is computed lazily from type and name and then cached.
 */
package com.zenvitor.android.common.help_classes.config;

import android.text.TextUtils;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server
 *
 */
public class Endpoint implements INamedItem {
	private String address;
	private String name;
	private int location;
	/**
	 * A type of -1 marks an automatic endpoint; every other value, including this default 0, gets
	 * the plain "Endpoint" label.
	 */
	private int type = 0;
	/**
	 * Null until getLabel first runs, which then caches it for later calls.
	 */
	private String label;
	private int compatibilities;
	/**
	 * Stays null unless the JSON held an "endpoints" array or setMetas was called; toJsonString
	 * writes "endpoints" only when this is non-null.
	 */
	private List<EndpointMeta> metas;
	
	public Endpoint(String name, String address, int location, int type) {
		this.address = address;
		this.name = name;
		this.type = type;
		this.location = location;
	}
	
	/**
	 * Uses type 0, so an endpoint built this way is never auto.
	 */
	public Endpoint(String name, String address, int location) {
		this(name, address, location, 0);
	}
	
	public List<EndpointMeta> getMetas() {
		return metas;
	}
	
	public boolean isAuto() {
		return getType() == -1;
	}
	
	public int getType() {
		return type;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getLabel() {
		// With type -1, an empty name gives "Auto" and name "eu" gives "Auto (eu)"; with any other
		// type the same name gives "Endpoint eu".
		if (label == null) {
			String name = getName();
			if (isAuto()) 
				label = TextUtils.isEmpty(name) ? "Auto" : String.format("Auto (%s)", name);
			else
				label = String.format("Endpoint %s", name);
		}
		return label;
	}
	
	public int getCompatibilities() {
		return compatibilities;
	}
	
	public void setCompatibilities(int compatibilities) {
		this.compatibilities = compatibilities;
	}
	
	/**
	 * Missing keys fall back to "" or 0. If the text is not valid JSON, the first line throws, the
	 * error is only logged, and address and name stay null while the numeric codes stay 0.
	 */
	public Endpoint(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			address = obj.optString("address", "");
			name = obj.optString("name", "");
			type = obj.optInt("type", 0);
			compatibilities = obj.optInt("compatibilities", 0);
			location = obj.optInt("location", 0);
			// Metas travel under the key "endpoints" and are built one by one through
			// META_CREATOR.
			JSONArray endpoints = obj.optJSONArray("endpoints");
			if (endpoints != null)
				metas = JsonHelper.parseList(endpoints, META_CREATOR);
		} catch (Exception e) {
			LogWriter.logException(e);
		}
	}
	
	public void setMetas(List<EndpointMeta> metas) {
		this.metas = metas;
	}
	
	public boolean hasAddress() {
		return !TextUtils.isEmpty(getAddress());
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Location codes tested here and below: 1, 2, 0 and 3; any other value makes all four
	 * predicates false.
	 */
	public boolean isChina() {
		return location == 1;
	}
	
	public boolean isUsa() {
		return location == 2;
	}
	
	public boolean isOutsideChina() {
		return location == 0;
	}
	
	public boolean isAsiaDev() {
		return location == 3;
	}
	
	public int getLocation() {
		return location;
	}

	/**
	 * Supplies an ArrayList and builds each EndpointMeta from its JSON object; the name argument
	 * is not used.
	 */
	public final static JsonEntry.IListCreator<EndpointMeta> META_CREATOR = new JsonEntry.IListCreator<EndpointMeta>() {
		@Override
		public List<EndpointMeta> createList() {
			return new ArrayList<>();
		}

		@Override
		public EndpointMeta createItem(String name, JSONObject json) {
			return new EndpointMeta(json);
		}
	};
	
	/**
	 * Writes the same keys the JSON constructor reads. If anything throws, the error is logged and
	 * an empty string is returned.
	 */
	public String toJsonString() {
		String res = "";
		try {
			JSONObject obj = new JSONObject();
			obj.put("address", getAddress());
			obj.put("name", getName());
			obj.put("type", getType());
			obj.put("compatibilities", getCompatibilities());
			obj.put("location", getLocation());
			if (metas != null) {
				JSONArray arrEndpoints = new JSONArray();
				for (EndpointMeta meta : metas)
					arrEndpoints.put(meta.toJson());
				obj.put("endpoints", arrEndpoints);
			}
			res = obj.toString();
		} catch (Exception e) {
			LogWriter.logException(e);
		}
		return res;
	}

	@Override
	public String getDisplayName() {
		return getLabel();
	}
	
	/**
	 * Goes through toJsonString and the JSON constructor, so only serialized fields carry over and
	 * the cached label is rebuilt on demand.
	 */
	public Endpoint copy() {
		return new Endpoint(toJsonString());
	}

	/**
	 * Fields are final and read once from JSON. optString without a default yields "" for a
	 * missing key, and toJson writes the same seven keys back.
	 */
	public static class EndpointMeta {
		private final Compatibilities compatibilities;
		private final String name;
		private final int id;
		private final String mirrorServer;
		private final String storage;
		private final String storageCdn;
		private final String mirrorCdn;
		
		public EndpointMeta(JSONObject json) {
			// The raw int is wrapped as a Compatibilities value, and toJson unwraps it again
			// through getValue.
			compatibilities = new Compatibilities(json.optInt("compatibilities", 0));
			id = json.optInt("id", 0);
			name = json.optString("name");
			mirrorServer = json.optString("mirrorServer");
			mirrorCdn = json.optString("mirrorCdn");
			storage = json.optString("storage");
			storageCdn = json.optString("storageCdn");
		}
		
		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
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
}
