/*
 * Category item of the SYSTEM type whose title and text both come from the label passed in, not
 * from the JSON.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;

import org.json.JSONObject;

public class SystemCategoryItem extends CategoryItemBase {
	
	private final String label;

	public SystemCategoryItem(JSONObject json, String aLabel) {
		super(json);
		label = aLabel;
	}
	
	@Override
	public ECategoryItemType getItemType() {
		return ECategoryItemType.SYSTEM;
	}
	
	@Override
	public String getTitle() {
		return getText();
	}
	
	@Override
	public String getText() {
		return label;
	}

	@Override
	public void attachBook(IPhraseBook book) {
		
	}

}
