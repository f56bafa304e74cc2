/*
 * Read-only view of an account reply: its pbAccount part, its server endpoints and its raw JSON.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.pb.android.help_classes.url.ServerEndpoints;

import org.json.JSONObject;

public interface AccountResult {
	PbAccount getPbAccount();
	
	ServerEndpoints getEndpointData();

	JSONObject getJson();
}
