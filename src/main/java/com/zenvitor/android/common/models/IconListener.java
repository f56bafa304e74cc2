/*
 * Callback that is handed the bitmap drawable of a loaded icon.
 */
package com.zenvitor.android.common.models;

import android.graphics.drawable.BitmapDrawable;

public interface IconListener {
	public void onIconLoaded(BitmapDrawable icon);
}
