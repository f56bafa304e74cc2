package com.zenvitor.android.common.ui.custom;

/**
 * A progress indicator that covers the whole screen while shown.
 */
public interface IFullScreenProgress {
	/**
	 * Milliseconds since the progress was shown; 0 while it is hidden.
	 */
	long getElapsedTime();

	/**
	 * Hiding sets getElapsedTime back to 0.
	 */
	void setVisible(boolean visible);
}
