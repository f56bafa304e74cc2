package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;

/**
 * Column that belongs to one language or locale; the tag is that language code.
 */
public class LanguageColumn extends Column {
	private final String tag;

	/**
	 * Name and index go to Column; the tag is the language code, e.g. "en".
	 */
	public LanguageColumn(String tag, String name, int index) {
		super(name, index);
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
