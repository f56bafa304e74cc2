package com.zenvitor.android.common.entities;

/**
 * Fills the fields once, before they are published to readers.
 */
public interface MembersArray$IActionInit<T extends Enum> {
	void init(MembersArray$Fields fields);
}
