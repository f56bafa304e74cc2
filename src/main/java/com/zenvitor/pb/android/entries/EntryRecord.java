/*
 * Mutable holder for one entry row. IEntry supplies getId, and every other field has a matching
 * getter and setter with no checks, so unset fields stay 0 or null.
 */
package com.zenvitor.pb.android.entries;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;

public class EntryRecord implements IEntry {
    private int entryId;
    private int groupId;
    private int rank;
    private int count;
    private String title;
    private String subtitle;
    private int flags;

    @Override
    public int getId() {
        return entryId;
    }

    public void setId(int entryId) {
        this.entryId = entryId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
