/*
 * Account part of an account reply, backed by the JSON given to its constructor and linked to the
 * AccountResultImpl that made it. token and shortProfile are read on first use and cached.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.UserEntry;

import org.json.JSONObject;

public class PbAccount extends JsonEntry {
	final AccountResultImpl owner;
	private String token;
	private UserEntry shortProfile;
	
	
	public PbAccount(AccountResultImpl owner) {
		super();
		this.owner = owner;
	}
	
	public PbAccount(AccountResultImpl owner, JSONObject json) {
		super(json);
		this.owner = owner;
	}
	
	public String getToken() {
		// A null result is not cached, so the lookup runs again on the next call.
		if (token == null)
			token = getString("token");
		
		return token;
	}
	
	public UserEntry getShortProfile() {
		// A missing shortProfile returns null. A failure to build it is logged and also returns
		// null. Either way the lookup is retried on each call.
		if (shortProfile == null) {
			try {
				JSONObject json = getJsonObject("shortProfile");
				if (json != null) 
					shortProfile = new UserEntry(json);
			} catch (Exception e) {
				AppLogger.logException(e);
			}
		}
		
		return shortProfile;
	}
}
