/*
 * Keys for the prompt, button and toast texts that each permission supplies.
 */
package com.zenvitor.android.common.help_classes.permissions;

public enum EPermissionTexts {
	ALLOW,
	DENY,
	NOT_NOW,
	APP_SETTINGS,
	TOAST_DENIED,
	HEADER_RATIONALE,
	MESSAGE_RATIONALE,
	HEADER_BLOCKED,
	MESSAGE_BLOCKED
}
