/*
 * Hides the pinned category header with INVISIBLE, keeping its layout space, on any system UI
 * visibility change, whatever the new flags are.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.view.View;

class PhrasesSystemUiListener implements View.OnSystemUiVisibilityChangeListener{
	final AdapterPhrases phrases;
	
	PhrasesSystemUiListener(AdapterPhrases adapterPhrases){
		phrases =  adapterPhrases;
	}
	
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		phrases.hintView.setVisibility(View.INVISIBLE);
	}
}
