/*
 * Adds to the fragment contract a way to pass in data and to register an event listener.
 */
package com.zenvitor.android.common.ui.interfaces;

import com.zenvitor.android.common.help_classes.IEventListener;

public interface IFragmentBaseExtended extends IFragmentBase {
	void setData(Object data);
	void addEventListener(IEventListener eventListener);
}
