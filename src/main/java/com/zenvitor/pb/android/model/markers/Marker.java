/*
 * Type with no members, implemented by ElementBase and returned by PhraseCardFactory.
 */
package com.zenvitor.pb.android.model.markers;

public interface Marker {
}
