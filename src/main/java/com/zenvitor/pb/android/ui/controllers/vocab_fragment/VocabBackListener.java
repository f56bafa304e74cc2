/*
 * Called by the controller when the back button or a downward swipe leaves the screen.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

public interface VocabBackListener
{
	void onBack();
}
