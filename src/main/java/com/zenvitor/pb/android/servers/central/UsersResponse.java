/*
 * Server response whose profiles object and dynamicData array are parsed on first request and
 * cached in fields, using the static creators below.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.JsonHelper;
import com.zenvitor.android.common.servers.central.IUser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UsersResponse extends JsonEntry {
	private Map<String, IUser> users;
	private List<UserIdEntry> dynamicData;
	
	public UsersResponse(JSONObject joResponse) {
		super(joResponse);
	}
	
	public UsersResponse() {
		super();
	}
	
	public Map<String, IUser> getUsers() {
	    return getUsers(userCreator);
    }

    public Map<String, IUser> getUsers(IMapCreator<String, IUser> creator) {
        // Only the first call parses; later calls return the cached map even if a different
        // creator is passed.
        if (users == null)
            users = parseProfiles(creator);
        return users;
    }

    /**
     * Not cached: each call parses the profiles object again.
     */
    public <T extends IUser> Map<String, T> parseProfiles(IMapCreator<String, T> creator) {
        return JsonHelper.parseMap(getJsonObject("profiles"), creator);
    }

    public List<UserIdEntry> getDynamicData() {
	    // Parsed once into UserIdEntry items via DynamicDataCreator.
	    if (dynamicData == null)
	        dynamicData = JsonHelper.parseList(getJsonArray("dynamicData"), dynamicDataCreator);
	    return dynamicData;
    }

    private final static IListCreator<UserIdEntry> dynamicDataCreator = new DynamicDataCreator();
    private final static IMapCreator<String, IUser> userCreator = new UserMapCreator();
}
