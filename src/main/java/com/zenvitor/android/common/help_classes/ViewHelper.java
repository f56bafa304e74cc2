package com.zenvitor.android.common.help_classes;

import android.graphics.Rect;
import android.view.View;

public class ViewHelper {

	/**
	 * The view's bounds in screen coordinates, as placed by the last layout.
	 */
	public static Rect getScreenRect(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Width and height are 0 before the first layout, which gives an empty rect at the view's
		// location.
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}
}
