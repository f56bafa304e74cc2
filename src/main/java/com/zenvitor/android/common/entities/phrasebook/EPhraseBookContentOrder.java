/*
 * Kinds of content a phrasebook can show, each with its own numeric code. PhraseBook reads these
 * codes from JSON.
 */
package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.help_classes.EnumInfo;

@EnumInfo(enabled = true)
public enum EPhraseBookContentOrder {
		NONE(0),
		TRANSLATION(1),
		TRANSCRIPTION(2),
		COMMENTS(4),
		TEXT(8);

		public final int value;

		EPhraseBookContentOrder(int val) {
			this.value = val;
		}
	
	/**
	 * Linear search by code. An unknown code, such as 3, returns null, and
	 * PhraseBook.getContentOrders skips it.
	 */
	public static EPhraseBookContentOrder fromValue(int val) {
		for (final EPhraseBookContentOrder v : EPhraseBookContentOrder.values()) {
			if (v.value == val)
				return v;
		}
		return null;
	}
}
