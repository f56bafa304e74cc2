package com.zenvitor.pb.android.ui.controllers;

/**
 * <code>ActionCallback</code> notifies about a single action.
 */
public interface ActionCallback {
	/**
	 * Invoked when the action occurs.
	 */
	public void onAction();
}
