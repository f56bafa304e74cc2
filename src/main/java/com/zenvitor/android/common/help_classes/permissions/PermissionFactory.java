/*
 * Abstract base holding a private map from each EPermission to its Permission object.
 */
package com.zenvitor.android.common.help_classes.permissions;

import java.util.HashMap;
import java.util.Map;

public abstract class PermissionFactory {

	private final Map<EPermission, Permission> permissions = new HashMap<EPermission, Permission>();
}
