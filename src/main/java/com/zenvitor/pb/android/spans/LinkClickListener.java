/*
 * Callback for a tapped LinkSpan, given the span and the view that owns its text.
 */
package com.zenvitor.pb.android.spans;

import android.view.View;

public interface LinkClickListener {
	void onLinkClick(LinkSpan link, View owner);
}
