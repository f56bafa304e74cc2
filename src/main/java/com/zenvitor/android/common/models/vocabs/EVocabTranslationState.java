/*
 * Two translation states with fixed integer codes, ENABLE as 0 and DISABLE as 1, matching the
 * State values read from JSON entries.
 */
package com.zenvitor.android.common.models.vocabs;

import com.zenvitor.android.common.help_classes.EnumInfo;

@EnumInfo(enabled = false)
public enum EVocabTranslationState {
	ENABLE(0),
	DISABLE(1);
	
	private EVocabTranslationState(int val) {
		this.value = val;
	}
	
	public final int value;
	
	/**
	 * Linear scan over values(); an unmatched code such as 2 throws IllegalArgumentException
	 * instead of returning null.
	 */
	public static EVocabTranslationState fromValue(int value) {
		EVocabTranslationState stateValue = null;
		
		for (EVocabTranslationState state : EVocabTranslationState.values()) {
			if (state.value == value) {
				stateValue = state;
				break;
			}
		}
		
		if (stateValue == null)
			throw new IllegalArgumentException("EVocabTranslationState - fromInt");
		return stateValue;
	}
}
