/*
 * Builds a login or registration body as a JSON object; each setter stores its value under one
 * fixed key and returns this so calls can be chained, and any of them may throw JSONException from
 * the underlying put.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONException;

public class LoginRequest extends JsonEntry {
	public LoginRequest setUserId(String userId) throws JSONException {
		put("userId", userId);
		return this;
	}
	
	public LoginRequest setFirstName(String firstName) throws JSONException {
		put("firstName", firstName);
		return this;
	}
	
	public LoginRequest setPasswordHash(String passwordHash) throws JSONException {
		put("passwordHash", passwordHash);
		return this;
	}
	
	public LoginRequest setCurrentAppLanguage(String value) throws JSONException {
		put("currentAppLanguage", value);
		return this;
	}

	public LoginRequest setDevice(int value) throws JSONException {
		put("device", value);
		return this;
	}

	public LoginRequest setVersionMarker(String value) throws JSONException {
		put("versionMarker", value);
		return this;
	}
	
	public LoginRequest setEmail(String value) throws JSONException {
		put("email", value);
		return this;
	}
}
