/*
 * Contacts permission base; subclasses supply its enum value, manifest name and texts.
 */
package com.zenvitor.android.common.help_classes.permissions;

public abstract class PermissionContacts extends Permission {

}
