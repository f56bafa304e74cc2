package com.zenvitor.android.common.entities.interfaces;

public interface INotifier {

	/**
	 * Called to pass an event from sender, with its args.
	 */
	public void notifyListener(Object sender, INotifier$NotifierArgs args);
}
