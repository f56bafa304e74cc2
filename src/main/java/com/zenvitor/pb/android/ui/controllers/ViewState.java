/*
 * The panel ListDetailsController shows: neither panel, the phrase list, or phrase details.
 */
package com.zenvitor.pb.android.ui.controllers;

enum ViewState {
	NONE,
	LIST,
	DETAILS
}
