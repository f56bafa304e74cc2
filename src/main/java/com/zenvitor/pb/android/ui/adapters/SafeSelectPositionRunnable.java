/*
 * Deferred list selection that logs any exception from setSelection instead of letting it reach
 * the message loop.
 */
package com.zenvitor.pb.android.ui.adapters;

import com.zenvitor.pb.android.logging.AppLogger;

class SafeSelectPositionRunnable implements Runnable
{
	final int position;
	final AdapterPhrases phrases;
	
	SafeSelectPositionRunnable(AdapterPhrases adapterPhrases, int position){
		phrases = adapterPhrases;
		this.position = position;
	}
	
	@Override
	public void run()
	{
		try {
			phrases.listView.setSelection(position);
		}catch(Exception ex)
		{
			AppLogger.logException(ex);
		}
	}
}
