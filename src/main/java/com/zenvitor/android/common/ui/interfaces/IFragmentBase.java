/*
 * Contract for fragments that expose an id and handle key events.
 */
package com.zenvitor.android.common.ui.interfaces;

import android.view.KeyEvent;

public interface IFragmentBase {
	int getFragmentId();
	boolean onKeyEvent(int nKeyCode, KeyEvent event);
}
