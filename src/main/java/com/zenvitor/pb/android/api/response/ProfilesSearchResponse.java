/*
 * Reads a profile search reply from the JSON held by ResponsePost and lists the entries of its
 * profilesSearchModels array.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.android.common.rest.response.ResponsePost;
import com.zenvitor.android.common.serialization.JsonHelper;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.UsersResponse;
import com.zenvitor.pb.android.servers.central.UsersResponseCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ProfilesSearchResponse extends ResponsePost{
	public ProfilesSearchResponse(int code, Map<String, List<String>> headers, byte[] response) throws JSONException {
		super(code, headers, response);
	}
	
	public List<UsersResponse> getProfiles(){
		List<UsersResponse> userProfile;
		try {
			// The list is parsed anew on each call. Any failure is logged and gives an empty list
			// rather than null.
			userProfile = JsonHelper.parseList(json.optJSONArray("profilesSearchModels"), new UsersResponseCreator());
		} catch (Exception e) {
			userProfile = new ArrayList<UsersResponse>();
			AppLogger.logException(e);
		}
		
		return userProfile;
	}
}
