/*
 * An IEntry that compares itself against a String rather than against another entry.
 */
package com.zenvitor.pb.android.entries;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;

public interface IndexedEntry extends IEntry, Comparable<String> {
}
