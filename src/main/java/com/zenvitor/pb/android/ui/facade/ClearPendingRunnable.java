/*
 * When run, resets the owning fragment's secretTapCount to zero.
 */
package com.zenvitor.pb.android.ui.facade;

class ClearPendingRunnable implements Runnable{
	final SignCreateFragment owner;
	
	ClearPendingRunnable(SignCreateFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.secretTapCount = 0;
	}
}
