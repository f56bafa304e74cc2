/*
 * Single-method notification contract. NotifierArgs.EMPTY is one shared argument object that
 * carries no data.
 */
package com.zenvitor.android.common.entities.interfaces;

public interface INotifier {

	public void notifyListener(Object sender, NotifierArgs args);

	public static class NotifierArgs {
		public static NotifierArgs EMPTY = new NotifierArgs();
	}
}
