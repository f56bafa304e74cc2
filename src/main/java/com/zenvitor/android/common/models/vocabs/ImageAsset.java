/*
 * JSON-backed entry with no accessors of its own, built through the base no-arg constructor.
 */
package com.zenvitor.android.common.models.vocabs;

import com.zenvitor.android.common.serialization.JsonEntry;

public class ImageAsset extends JsonEntry {

	public ImageAsset() {
		super();
	}
}
