/*
 * Tells JsonHelper how to build a list of responses: a new ArrayList and one UsersResponse per
 * JSON element, ignoring the element key.
 */
package com.zenvitor.pb.android.servers.central;

import com.zenvitor.android.common.serialization.JsonEntry.IListCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UsersResponseCreator implements IListCreator<UsersResponse> {

    @Override
    public List<UsersResponse> createList() {
    	return new ArrayList<UsersResponse>();
    }

    @Override
    public UsersResponse createItem(String key, JSONObject element) {
        return new UsersResponse(element);
    }

}
