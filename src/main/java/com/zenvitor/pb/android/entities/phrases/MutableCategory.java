/*
 * Category filled through setters from stored rows, with items added one at a time.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;

import java.util.ArrayList;

public class MutableCategory extends CategoryGroup {

	public MutableCategory() {
	}
	
	private int order;
	
	public void setOrder(int value) {
		order = value;
	}
	
	/**
	 * The category id is stored in the inherited id field.
	 */
	public void setCategoryId(int value) {
		id = value;
	}
	
	private int pbId;
	
	public void setPbId(int value) {
		pbId = value;
	}
	
	private int parentId;
	
	public void setParentId(int value) {
		parentId = value;
	}
	
	private String icon;
	
	public void setIcon(String value) {
		icon = value;
	}
	
	private String icon2x;
	
	public void setIcon2x(String value) {
		icon2x = value;
	}
	
	/**
	 * Title, description and subtitle are stored in the inherited text, name and title fields
	 * respectively.
	 */
	public void setTitle(String value) {
		this.text = value;
	}
	
	public void setDescription(String value) {
		this.name = value;
	}
	
	public void setSubtitle(String value) {
		this.title = value;
	}
	
	public void addItem(CategoryItemBase item) {
		// The list is created on the first add, so a category with no items keeps a null list.
		if(subItems == null) 
			subItems = new ArrayList<CategoryItemBase>();
		subItems.add(item);
	}
	
	private int level;
	
	public void setLevel(int value) {
		level = value;
	}
	
	private int sortKey;

	/**
	 * Its ten-thousands give the bucket its phrases join.
	 */
	public void setSortKey(int value) {
		sortKey = value;
	}
	
	/**
	 * Returns the value last given to setSortKey, or 0 if it was never set.
	 */
	public int getSortKey() {
		return sortKey;
	}
}
