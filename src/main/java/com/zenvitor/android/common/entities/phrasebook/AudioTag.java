/*
 * Audio tag whose text is lower-cased on construction. It has an integer type flag, an optional
 * link to a next tag and an optional resolved file.
 */
package com.zenvitor.android.common.entities.phrasebook;

import android.text.TextUtils;

import java.io.File;

public class AudioTag {

	private AudioTag next;
	private final int type;
	private final String text;
	private File file;

	public AudioTag(String text, int type) {
		this.type = type;
		// The text must be non-null, since toLowerCase is called on it. Phrase passes an empty
		// string when the key is missing.
		this.text = text.toLowerCase();
	}

	public AudioTag getNext() {
		return next;
	}

	public void setNext(AudioTag next) {
		this.next = next;
	}

	public String getText() {
		return text;
	}

	public boolean isDefault() {
		// Phrase builds dictation tags with type 1 and normal tags with type 0, so only dictation
		// tags report true here.
		return type == 1;
	}

	public boolean isEmpty() {
		// True for both an empty and a null text, although the constructor never leaves the text
		// null.
		return TextUtils.isEmpty(text);
	}

	@Override
	public String toString() {
		return text;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public boolean hasFile() {
		return file != null;
	}
}
