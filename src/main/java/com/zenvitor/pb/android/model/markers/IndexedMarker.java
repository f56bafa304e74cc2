/*
 * Extends IndexedEntry rather than Marker and adds no members of its own.
 */
package com.zenvitor.pb.android.model.markers;

import com.zenvitor.pb.android.entries.IndexedEntry;

public interface IndexedMarker extends IndexedEntry {
}
