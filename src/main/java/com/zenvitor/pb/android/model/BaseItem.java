/*
 * Adds a sort index, a subtitle and a separately set name to the item model, and orders items by
 * comparing their path, ignoring case, with a given string. The name stays null until setName is
 * called and is what getElementKey returns, while getFlags reads the state kept by BaseModel.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.pb.android.entries.IndexedEntry;

public abstract class BaseItem extends ItemInfo implements IndexedEntry {
	private String name;
	protected int sortIndex;
	protected String subtitle;

	protected BaseItem(final int owner, final int index, final int sortIndex, final int category,
			final int flags, final String path, final String params, final String subtitle,
            final String source, final String notes, final int rank, final String description) {
		super(owner, index, category, flags, path, params, source, notes, rank, description);
        this.sortIndex = sortIndex;
		this.subtitle = subtitle;
	}

    protected BaseItem(final int owner) {
        super(owner);
    }

	public int compareTitle(final String value) {
		return getPath().compareToIgnoreCase(value);
	}

    @Override
    public int compareTo(String value) {
        return compareTitle(value);
    }

    public void setName(String value) {
		name = value;
	}

	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * The flags given to the constructor, kept as the model state.
	 */
	public int getFlags() {
		return state;
	}

	public String getElementKey() {
		return name;
	}
}
