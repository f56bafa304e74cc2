/*
 * Pages that ActivityPreviewProfile can host; each constant's name is used as its fragment tag.
 */
package com.zenvitor.pb.android.ui.activities;

public enum PreviewPage {
	PREVIEW_PROFILE(0);
	
	final private int value;
	private PreviewPage(int idTab) {
	    value = idTab;
    }

	public int getValue() {
	    return value;
    }
}
