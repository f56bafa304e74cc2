package com.zenvitor.android.common.ui.dialogs;

import android.view.KeyEvent;

/**
 * Types shared by the dialogs that report their keys.
 */
public class DialogExtended {

	/**
	 * Gets each key pressed while the dialog has focus; returning true consumes the key.
	 */
	public interface IOnKeyDownListener {
		/**
		 * Dialogs.showFullScreen passes only key-down events here.
		 */
		boolean onKeyEvent(int keyCode, KeyEvent event);
	}
}
