/*
 * Empty class with no members.
 */
package com.zenvitor.android.common.help_classes.config;

public class EndpointLocation {
}
