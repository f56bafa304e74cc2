/*
 * Receives a permission's outcome as granted and denied flags once it is known.
 */
package com.zenvitor.android.common.help_classes.permissions;

public interface IPermissionListener {
	void onPermissionResult(EPermission ePermission, boolean granted, boolean denied);
}
