/*
 * Wraps a JSON user record and exposes its userId, firstName, email and registrationState. Each
 * getter reads its key from the JsonEntry data on first access and caches the value in a field.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEntry extends JsonEntry {
	/**
	 * Shared instance built with the no-argument constructor rather than from JSON.
	 */
	public final static UserEntry EMPTY = new UserEntry();
	private String userId;
	private String firstName;
	private String email;
	private Integer registrationState;
	
	public UserEntry() {
		super();
	}

	public UserEntry(String json) throws JSONException {
		super(json);
	}

	public UserEntry(JSONObject json) {
		super(json);
	}

	public String getUserId() {
		// A null field means the key has not been read yet, so the lookup repeats on every call
		// until a non-null value is cached.
		if (userId == null)
			userId = getString("userId");
		return userId;
	}

	public String getFirstName() {
		if (firstName == null)
			firstName = getString("firstName");
		return firstName;
	}

	public String getEmail() {
		if (email == null) {
			email = getString("email");
		}
		return email;
	}
	
	public Integer getRegistrationState() {
		if (registrationState == null)
			registrationState = getInt("registrationState");
		return registrationState;
	}
}
