/*
 * Declares no fields or methods, so instances have no behavior of their own.
 */
package com.zenvitor.android.common.help_classes.permissions;

public class PermissionExecutor {
}
