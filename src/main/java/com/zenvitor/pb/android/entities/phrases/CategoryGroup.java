/*
 * Category node that can hold sub-items and keeps a UI expanded flag, which starts false and
 * changes only through its setter. The shared static factory builds nested items, so groups inside
 * groups are created by the same rules.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.Category;
import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.ICategory;
import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONObject;

public class CategoryGroup extends Category implements ICategory {
	public static final CategoryItemFactory creator = new CategoryItemFactory(); 
	
	private boolean expanded;
	
	public boolean isExpanded() {
		return expanded;
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public CategoryGroup() {
		super();
	}
	
	public CategoryGroup(JSONObject jsonObject, JsonEntry.IListCreator<CategoryItemBase> categoryItemFactory) {
		super(jsonObject, categoryItemFactory);
	}
}
