/*
 * Marker subtype implemented by ChoiceElement, the element built for GAME items.
 */
package com.zenvitor.pb.android.model.markers;

public interface GameMarker extends Marker {
}
