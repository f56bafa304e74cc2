/*
 * Callback that receives an active flag. ListCallbackAdapter forwards list edit-mode changes to
 * it.
 */
package com.zenvitor.pb.android.ui.controllers;

public interface PanelVisibilityListener {
	void onVisibilityChanged(boolean active);
}
