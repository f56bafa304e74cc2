package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookState;
import com.zenvitor.android.common.entities.phrasebook.PhraseBook;
import com.zenvitor.android.common.entities.phrasebook.PhrasebookData;

/**
 * A phrasebook filled through setters; several setters write inherited fields with different
 * names.
 */
public class EditablePhraseBook extends PhraseBook {

	public void setPosition(int position) {
		// The position is stored in the id field.
		id = position;
	}

	private int revision;
	public void setRevision(int value) {
		revision = value;
	}
	
	public void setLocale(String value) {
		mainLocale = value;
	}
	
	@Override
	public EPhraseBookState getState() {
		return state;
	}
	
	public void setState(int value) {
		// Turns the raw int into the state enum.
		state = EPhraseBookState.fromValue(Integer.valueOf(value));
	}
	
	public void setToken(String value) {
		descriptionText = value;
	}
	
	public void setDataUrl(String value) {
		extraText = value;
	}
	
	public void setData(String value) {
		// Null is parsed as an empty string.
		if (value == null)
			value = "";
		data = PhrasebookData.parse(value);
	}
	
	public void loadFromJson(String json) {
		PhraseBookInfo info = null;
		// Unparsable JSON falls back to a default PhraseBookInfo instead of throwing.
		try {
			info = new PhraseBookInfo(json);
		} catch(Exception e) {
			info = new PhraseBookInfo();
		}
		contentOrders = info.getContentOrders();
		languages = info.getAvailableLangs();
		languageList = info.getProducts();
	}

	public void setSource(String value) {
		nameText = value;
	}
}
