/*
 * Callbacks for starting, stopping and pausing playback, and for refreshing.
 */
package com.zenvitor.pb.android.ui.controllers;

public interface ControllerActionListener {

	public void onStartPlayback();
	
	public void onStopPlayback();
	
	public void onPausePlayback();
	
	public void onRefresh();
}
