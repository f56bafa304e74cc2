/*
 * Callback fired when the edit control on a profile background is tapped.
 */
package com.zenvitor.pb.android.ui.controllers;

public interface EditBackgroundListener {
	void onEditBackground();
}
