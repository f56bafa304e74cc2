/*
 * Wraps the container's JSON document and exposes its login section, stored under key "ld", as a
 * LoginData that is parsed lazily and holds string values under "e" and "h". getLoginData caches
 * the object it builds. toJson puts that cached object back under "ld" before the base class
 * serializes, so each serialization reflects the current LoginData.
 */
package com.zenvitor.android.common.data_access_layer.container.common;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonContainerModel extends JsonEntry {
	
	private LoginData loginData;
	
	public CommonContainerModel() {
		super();
	}
	
	public CommonContainerModel(String jInputString) throws JSONException {
		super(jInputString);
	}
	
	/****************************************************************************************
	 * 
	 * Props
	 * 
	 ***************************************************************************************/
	
	public LoginData getLoginData() {
		// Built only once. If the "ld" lookup returns null or anything throws, the error is logged
		// and an empty LoginData is used instead, so this never returns null.
		if (loginData == null) {
			try {
				JSONObject jLoginData = getJsonObject("ld");
				if (jLoginData != null)
					loginData = new LoginData(this, jLoginData);
			} catch (Exception e) {
				LogWriter.logException(e);
			}
			
			if (loginData == null)
				loginData = new LoginData(this);
		}
		return loginData;
	}
	
	/****************************************************************************************
	 * 
	 * Override
	 * 
	 ***************************************************************************************/
	
	@Override
	public JSONObject toJson() {
		try {
			// Goes through getLoginData, so an absent section is written as an empty LoginData. A
			// failure here is logged and the base JSON is still returned.
			put("ld", getLoginData().toJson());
		} catch (Exception e) {
			LogWriter.logException(e);
		}
		return super.toJson();
	}
	
	public static class LoginData extends JsonEntry {
		
		/**
		 * Back-reference to the owning model, set by both constructors.
		 */
		final CommonContainerModel model;
		private String email, hash;
		
		public LoginData(CommonContainerModel model) {
			super();
			this.model = model;
		}
		
		public LoginData(final CommonContainerModel model, JSONObject jData) {
			super(jData);
			this.model = model;
		}
		
		/****************************************************************************************
		 * 
		 * Props
		 * 
		 ***************************************************************************************/
		public String getEmail() {
			// A null lookup is not cached, so the key is read again on each call until it yields a
			// value.
			if (email == null)
				email = getString("e");
			return email;
		}
		
		public String getHash() {
			if (hash == null)
				hash = getString("h");
			return hash;
		}

	}
}
