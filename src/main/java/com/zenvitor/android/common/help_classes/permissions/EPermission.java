/*
 * Pairs each handled permission with the request code used when asking the system for it.
 */
package com.zenvitor.android.common.help_classes.permissions;

public enum EPermission {
	STORAGE	(1001),
	CAMERA	(1002),
	RECORD_AUDIO(1003),
	CONTACTS(1004);

	final public int requestCode;
	EPermission(int requestCode) {
		this.requestCode = requestCode;
	}
}
