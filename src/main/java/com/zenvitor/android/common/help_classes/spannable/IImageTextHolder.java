/*
 * Finds an image group by key and builds that group's drawable for a given text size.
 */
package com.zenvitor.android.common.help_classes.spannable;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IImageTextHolder {
	Drawable getDrawable(Context context, ImageTextGroup imageTextGroup, int textSize);
	ImageTextGroup getGroup(String key);
}
