/*
 * Wraps an account reply's JSON and builds its parts on request. The PbAccount is built once and
 * cached, while the endpoint data is built anew on every call.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.pb.android.help_classes.url.ServerEndpoints;
import com.zenvitor.pb.android.logging.AppLogger;

import org.json.JSONObject;

public class AccountResultImpl implements AccountResult {
	private PbAccount pbAccount;
	private JSONObject json;
	
	public AccountResultImpl(JSONObject json) {
		this.json = json;
	}
	
	@Override
	public PbAccount getPbAccount() {
		if (pbAccount == null){
			try {
				JSONObject json = this.json.optJSONObject("pbAccount");
				if(json != null)
					pbAccount = new PbAccount(this, json);

			} catch (Exception e) {
				AppLogger.logException(e);
			}
			
			// When pbAccount is missing or fails to build, an empty PbAccount is made and cached
			// instead, so this getter never returns null.
			if (pbAccount == null)
				pbAccount = new PbAccount(this);
		}

		return pbAccount;
	}
	
	@Override
	public ServerEndpoints getEndpointData() {
		// A missing endpointData key passes null to ServerEndpoints.fromJson.
		return ServerEndpoints.fromJson(json.optJSONObject("endpointData"));
	}

	@Override
	public JSONObject getJson(){
		return this.json;
	}
}
