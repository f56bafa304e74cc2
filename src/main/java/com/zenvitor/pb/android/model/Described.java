/*
 * Marker type adding no members beyond those of IndexedEntry.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.pb.android.entries.IndexedEntry;

public interface Described extends IndexedEntry {
}
