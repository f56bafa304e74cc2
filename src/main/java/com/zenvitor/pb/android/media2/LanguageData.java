package com.zenvitor.pb.android.media2;

import android.view.Gravity;

/**
 * One page of the promo slider: header, note, picture and how the note is aligned.
 */
public class LanguageData {
	private final String header;
	private final String note;
	private final int imageResId;
	/**
	 * START by default, so the note follows the text direction, right-to-left included.
	 */
	private int gravity = Gravity.START;

	public LanguageData(String header, String note, int imageResId) {
		this.header = header;
		this.note = note;
		this.imageResId = imageResId;
	}

	/**
	 * Returns this to chain after the constructor, e.g. new LanguageData(h, n,
	 * id).setGravity(Gravity.CENTER).
	 */
	public LanguageData setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	public int getGravity() {
		return gravity;
	}

	public String getHeader() {
		return header;
	}

	public String getNote() {
		return note;
	}

	public int getImageResId() {
		return imageResId;
	}
}
