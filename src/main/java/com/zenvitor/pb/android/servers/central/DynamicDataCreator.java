/*
 * Tells JsonHelper how to build the dynamic-data list: an empty ArrayList to fill, and one
 * UserIdEntry wrapping each JSON element, whose key is ignored.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.android.common.serialization.JsonEntry.IListCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class DynamicDataCreator implements IListCreator<UserIdEntry> {

    @Override
    public List<UserIdEntry> createList() {
    	return new ArrayList<UserIdEntry>();
    }

    @Override
    public UserIdEntry createItem(String key, JSONObject element) {
        return new UserIdEntry(element);
    }

}
