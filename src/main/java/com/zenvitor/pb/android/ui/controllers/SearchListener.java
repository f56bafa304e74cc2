/*
 * Receives a submitted search query and a request to close the search bar.
 */
package com.zenvitor.pb.android.ui.controllers;

public interface SearchListener {
	void onSearch(String text);
	void onClose();
}
