/*
 * Holds one row of a table-style list: a name and an arbitrary value fixed at construction, plus
 * an optional image resource, id, position index and bound View. The setters for image, id and
 * type return the entry so calls can be chained after construction; setIndex and setView return
 * nothing.
 */
package com.zenvitor.android.common.help_classes;

import android.view.View;

public class TableListEntry {
	/**
	 * Rows stay DEFAULT unless setType is called; imageResId, id and index start at 0.
	 */
	private ETableListEntry	type = ETableListEntry.DEFAULT;
	private String 			name;
	private Object 			value;
	private int				imageResId;
	private int				id;
	/**
	 * Holds a View reference that callers attach through setView; the entry never creates one
	 * itself.
	 */
	private View			view;
	private int 			index;
	
	public TableListEntry(String name, Object value) {
		this.name = name;
		this.value = value;
	}
	
	public int getImageResId() {
		return imageResId;
	}
	public TableListEntry setImageResId(int imageResId) {
		this.imageResId = imageResId;
		return this;
	}

	public int getId() {
		return id;
	}
	public TableListEntry setId(int id) {
		this.id = id;
		return this;
	}
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int value) {
		index = value;
	}
	
	public ETableListEntry getType() {
		return type;
	}
	public TableListEntry setType(ETableListEntry type) {
		this.type = type;
		return this;
	}

	public String getName() {
		return name;
	}
	
	public Object getValue() {
		return value;
	}

	public void setView(View view) {
		this.view = view;
	}
	public View getView() {
		return view;
	}
	
	public enum ETableListEntry {
		DEFAULT,
		IMG
	}
	
}
