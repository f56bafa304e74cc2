/*
 * Keeps image groups by key and caches their drawables per group key and text size, through soft
 * references that the garbage collector may clear under memory pressure.
 */
package com.zenvitor.android.common.help_classes.spannable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ImagesTextHolder implements IImageTextHolder {
	protected final Map<String, ImageTextGroup> groups = new HashMap<String, ImageTextGroup>();
	/**
	 * Group key, then text size, then a soft reference to the loaded drawable.
	 */
	protected Map<String, Map<Integer, SoftReference<Drawable>>> drawableCache = new HashMap<String, Map<Integer, SoftReference<Drawable>>>();
	protected final Map<String, ImageTextGroup> groupsById = new HashMap<String, ImageTextGroup>();

	@Override
	public Drawable getDrawable(Context context, ImageTextGroup imageTextGroup, int textSize) {
		// Creates the inner map the first time a key is seen.
		Map<Integer, SoftReference<Drawable>> dtg = drawableCache.get(imageTextGroup.key);
		if(dtg == null) {
			dtg = new HashMap<Integer, SoftReference<Drawable>>();
			drawableCache.put(imageTextGroup.key, dtg);
		}

 		SoftReference<Drawable> rd = dtg.get(textSize);
		// A missing entry or a cleared reference gives null, so the drawable is loaded again and
		// replaces the stale entry.
		Drawable dra = rd != null ? rd.get() : null;
		if(dra == null){
			dra = loadDrawable(context, imageTextGroup.resId, textSize);
			dtg.put(textSize, new SoftReference<>(dra));
		}

		return dra;
	}

	private Drawable loadDrawable(Context context, int resId, int textSize) {
		Drawable dra = context.getResources().getDrawable(resId);
		// The bounds form a textSize square, e.g. 48 gives (0, 0, 48, 48), which ImageSpanCentered
		// reads for its width and height.
		dra.setBounds(0, 0, textSize, textSize);
		return dra;
	}

	@Override
	public ImageTextGroup getGroup(String key) {
		// Looks up only groups, not groupsById. The tag pattern matches any case and the keys are
		// lower case, so the key is lowered first.
		return groups.get(key.toLowerCase(Locale.US));
	}
}
