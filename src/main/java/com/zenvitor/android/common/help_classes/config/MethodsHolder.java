/*
 * Empty abstract base used only as the type bound for targets of applyUrl.
 */
package com.zenvitor.android.common.help_classes.config;

public abstract class MethodsHolder {
}
