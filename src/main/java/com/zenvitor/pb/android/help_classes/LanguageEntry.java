/*
 * Immutable record of a language name, its permission level and a primary marker, matched against
 * other entries by name.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.LanguageHelper.ELanguagePermission;

public class LanguageEntry {

	private final String name;
	private final ELanguagePermission permission;
	private final boolean isPrimary;

	public LanguageEntry(final String name, ELanguagePermission permission, final boolean isPrimary) {
		this.name = name;
		this.permission = permission;
		this.isPrimary = isPrimary;
	}

	public String getName() {
		return name;
	}

	public ELanguagePermission getPermission() {
		return permission;
	}

	/**
	 * Permission and the primary marker play no part, and a null name in this entry raises
	 * NullPointerException.
	 */
	public boolean isSameName(LanguageEntry other) {
		return getName().equals(other.getName());
	}

}
