/*
 * Settings tabs with int ids 0 to 2; fromInt searches them linearly, so 1 gives PHRASE_BOOK_AUDIO
 * and an unknown id throws IllegalArgumentException.
 */
package com.zenvitor.pb.android.ui.activities;

public enum SettingsTab {
	SETTINGS(0),
	PHRASE_BOOK_AUDIO(1),
	LANGUAGES(2);

	private SettingsTab(int idTab) {
		value = idTab;
    }
	
	private final int value;
	public int getValue() {
	    return value;
    }

	static public SettingsTab fromInt(Integer value) {
		for (SettingsTab item : values())
			if (item.getValue() == value)
				return item;
		
		throw new IllegalArgumentException("ENavigationSettingsTabs - fromInt");
	}
}
