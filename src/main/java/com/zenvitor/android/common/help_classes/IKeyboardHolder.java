/*
 * Contract for a component that reports the soft keyboard's state and can show or hide the
 * keyboard.
 */
package com.zenvitor.android.common.help_classes;

import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector;

public interface IKeyboardHolder {
	ControlKeyboardDetector.EKeyboardState getKeyboardState();
	void showKeyboard();
	void hideKeyboard();
}
