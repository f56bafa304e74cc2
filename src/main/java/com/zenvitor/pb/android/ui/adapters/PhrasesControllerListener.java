/*
 * Relays category controller events to the phrases adapter: it refreshes the list, scrolls to a
 * position or forwards events to the adapter's callbacks, if one is set.
 */
package com.zenvitor.pb.android.ui.adapters;

import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.ui.controllers.CategoryActionListener;

class PhrasesControllerListener implements CategoryActionListener {
	final AdapterPhrases phrases;
	
	PhrasesControllerListener(AdapterPhrases adapterPhrases){
		phrases = adapterPhrases;
	}
	
	@Override
	public void onReset() {
		phrases.notifyDataSetChanged();
	}

	@Override
	public void onExpandAll(boolean animation, int position) {
		// Only animated expansions scroll. The selection is posted 80 ms later on the list's queue
		// instead of being applied at once.
		if (animation)
			phrases.listView.postDelayed(new SelectPositionRunnable(this, position), 80);	
	}

	@Override
	public void onExpandStateChanged(boolean expanded) {
		if (phrases.callbacks != null)
			phrases.callbacks.onEditModeChanged(expanded);
	}

	@Override
	public void onItemChosen(AudioPhrase audioPhrase) {
		if(phrases.callbacks != null)
			phrases.callbacks.onItemSelected(audioPhrase);
	}
}
