/*
 * One method that returns text to show for an item; Endpoint answers with its label.
 */
package com.zenvitor.android.common.help_classes.config;

public interface INamedItem {
	public String getDisplayName();
}
