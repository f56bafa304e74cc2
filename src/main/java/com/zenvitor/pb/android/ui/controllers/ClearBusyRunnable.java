/*
 * Posted with a delay to clear the controller's busy flag, which gates its clicks and navigation.
 */
package com.zenvitor.pb.android.ui.controllers;

class ClearBusyRunnable implements Runnable {
	final PhraseViewController controller;
	
	ClearBusyRunnable(final PhraseViewController _controller) {
		controller = _controller;
	}
	
	@Override
	public void run() {
		controller.busy = false;
	}
}
