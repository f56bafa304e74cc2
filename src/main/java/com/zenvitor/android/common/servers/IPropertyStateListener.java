/*
 * Callback that receives an integer of flags when an observed state changes.
 */
package com.zenvitor.android.common.servers;

public interface IPropertyStateListener {
	public void onStateChanged(int flags);
}
