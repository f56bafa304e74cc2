/*
 * Gives JsonHelper.parseMap a fresh HashMap and a rule for turning each JSON entry into a category
 * item.
 */
package com.zenvitor.pb.android.api.response;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.entities.phrases.CategoryGroup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CategoryMapCreator implements JsonEntry.IMapCreator<Integer, CategoryItemBase> {
	final CategoryListResponse owner;
	
	CategoryMapCreator(CategoryListResponse CategoryListResponse) {
		owner = CategoryListResponse;
	}

	@Override
	public Map<Integer, CategoryItemBase> createMap() {
		return new HashMap<Integer, CategoryItemBase>();
	}

	@Override
	public void putItem(Map<Integer, CategoryItemBase> map, Integer key, JSONObject value) {
		CategoryItemBase categoryItem;
		// Entries with sub items are groups, the rest are single phrases
		if (value.has("subItems"))
			categoryItem = new CategoryGroup(value, CategoryGroup.creator);
		else
			categoryItem = new AudioPhrase(value);
		map.put(categoryItem.getId(), categoryItem);
	}
}
