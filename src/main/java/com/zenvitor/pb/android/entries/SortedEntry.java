/*
 * An entry whose string comparison looks only at its name, ignoring case; the other fields are set
 * once in the constructor.
 */
package com.zenvitor.pb.android.entries;

import com.zenvitor.pb.android.model.ItemKind2;

public class SortedEntry implements IndexedEntry {
    private int entryId;
    private int weight;
    private String name;
    private int group;
    private final ItemKind2 context;

    @Override
    public int compareTo(String s) {
        return compareName(s);
    }

    public SortedEntry(int entryId, int weight, int group, String name, ItemKind2 context) {
        this.entryId = entryId;
        this.weight = weight;
        this.name = name;
        this.group = group;
        this.context = context;
    }

    @Override
    public int getId() {
        return entryId;
    }

    public int compareName(String s) {
        // The result is negative, zero or positive depending on the case-insensitive order; for
        // example, "apple" against "Apple" gives 0.
        return name.compareToIgnoreCase(s);
    }
}
