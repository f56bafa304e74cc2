package com.zenvitor.android.common.entities.interfaces;

public class INotifier$NotifierArgs {
	/**
	 * Shared instance to pass when an event carries no data.
	 */
	public static INotifier$NotifierArgs EMPTY = new INotifier$NotifierArgs();
}
