/*
 * Notifier that also exposes a string key identifying its element.
 */
package com.zenvitor.android.common.entities.interfaces;

public interface IElementNotifier extends INotifier {
	public String getElementKey();
}
