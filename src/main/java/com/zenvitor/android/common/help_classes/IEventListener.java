/*
 * Generic callback that receives a sender, an int code and an untyped data object.
 */
package com.zenvitor.android.common.help_classes;

public interface IEventListener {
	void onEvent(Object sender, int code, Object data);
}
