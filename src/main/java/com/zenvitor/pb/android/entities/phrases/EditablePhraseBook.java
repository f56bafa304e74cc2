/*
 * Phrasebook whose fields are set one by one from stored values, with the layout details loaded
 * from a JSON string.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookState;
import com.zenvitor.android.common.entities.phrasebook.PhraseBook;
import com.zenvitor.android.common.entities.phrasebook.PhrasebookData;

/**
 * A phrasebook filled through setters.
 */
public class EditablePhraseBook extends PhraseBook {

	public void setId(int id) {
		this.id = id;
	}

	private int sortKey;
	public void setSortKey(int value) {
		sortKey = value;
	}
	
	public void setMainLocale(String value) {
		mainLocale = value;
	}
	
	@Override
	public EPhraseBookState getState() {
		return state;
	}
	
	public void setState(int value) {
		// The int is boxed and mapped to the enum through fromValue.
		state = EPhraseBookState.fromValue(Integer.valueOf(value));
	}
	
	public void setIcon(String value) {
		icon = value;
	}
	
	public void setIcon2x(String value) {
		icon2x = value;
	}
	
	public void setData(String value) {
		// Null data is parsed as an empty string instead.
		if (value == null)
			value = "";
		data = PhrasebookData.parse(value);
	}
	
	public void loadFromJson(String json) {
		PhraseBookInfo info = null;
		// Any parse error falls back to a default PhraseBookInfo, so content orders, languages and
		// products are always replaced.
		try {
			info = new PhraseBookInfo(json);
		} catch(Exception e) {
			info = new PhraseBookInfo();
		}
		contentOrders = info.getContentOrders();
		languages = info.getAvailableLangs();
		products = info.getProducts();
	}

	public void setName(String value) {
		nameText = value;
	}
}
