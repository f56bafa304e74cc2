/*
 * Callbacks a category list raises when it is reset, its loading state changes, expand-all is
 * toggled or a phrase is picked.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.entities.phrases.AudioPhrase;

public interface CategoryActionListener {

	public void onReset();

	public void onExpandStateChanged(boolean isLoading);
	
	public void onExpandAll(boolean expand, int position);

	public void onItemChosen(AudioPhrase item);
}
