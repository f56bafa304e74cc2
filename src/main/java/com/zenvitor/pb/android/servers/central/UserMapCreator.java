/*
 * Tells JsonHelper how to build the user map: a new HashMap with each JSON element wrapped in a
 * JUser under its key, where a repeated key keeps the last element put.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.android.common.serialization.JsonEntry.IMapCreator;
import com.zenvitor.android.common.servers.central.IUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UserMapCreator implements IMapCreator<String, IUser> {
    @Override
    public Map<String, IUser> createMap() {
    	return new HashMap<String, IUser>();
    }

    @Override
    public void putItem(Map<String, IUser> result, String key, JSONObject element) {
        result.put(key, new JUser(element));
    }
}
