/*
 * Builds the list and the items for category JSON parsing, choosing each item's class from the
 * object's keys.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.serialization.JsonEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryItemFactory implements JsonEntry.IListCreator<CategoryItemBase> {

	CategoryItemFactory() {
	}
	@Override
	public List<CategoryItemBase> createList() {
		return new ArrayList<CategoryItemBase>();
	}

	@Override
	public CategoryItemBase createItem(String type, JSONObject o) {
		// Any object with a "subItems" key becomes a nested group; every other object, whatever
		// its type string, becomes an audio phrase.
		return o.has("subItems") ? new CategoryGroup(o, CategoryGroup.creator) : new AudioPhrase(o);
	}
}
