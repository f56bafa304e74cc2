/*
 * Deferred task that selects a position in the phrases list, reaching the adapter through the
 * parent listener and without catching exceptions.
 */
package com.zenvitor.pb.android.ui.adapters;

class SelectPositionRunnable implements Runnable
{
	final int position;
	final PhrasesControllerListener parent;
	
	SelectPositionRunnable(PhrasesControllerListener phrasesControllerListener, int position){
		parent = phrasesControllerListener;
		this.position = position;
	}
	
	@Override
	public void run()
	{
		parent.phrases.listView.setSelection(position);
	}
}
