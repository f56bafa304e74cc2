/*
 * Publication item whose params carry playback options. applyValues builds the Options slot from
 * them with PlaybackSettings, on top of the Extras slots set by the base.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.entities.MembersArray;
import com.zenvitor.pb.android.model.elements.PlaybackSettings;

import java.util.Map;

public class WordItem extends Publication {	
	protected WordItem() {
		
	}
	
	public WordItem(int a_nID, int a_nSortKey, int a_nState, int a_nIcon, int a_nKind, int a_nTotalItems, String a_sTitle, String a_sValue, 
                    String a_sIcon, String a_sIcon2x, String a_sDescription, String a_sPhonetics, int a_nOffset, String a_sStamp,
                    String a_sParams, String a_sBasic) {
		super(a_nID, a_nSortKey, a_nState, a_nIcon, a_nKind, a_nTotalItems, a_sTitle, a_sValue, a_sIcon, a_sIcon2x, a_sDescription, a_sPhonetics,
				   a_nOffset, a_sStamp, a_sParams, a_sBasic);
	}

	/**
	 * The Options slot is set in both cases: from the "Word" value when that key is present,
	 * otherwise from the one-argument factory.
	 */
	@Override
	protected void applyValues(Map<String, String> values, MembersArray<ItemField>.Fields fields) {
		super.applyValues(values, fields);
		
		PlaybackSettings options;
		if (values.containsKey("Word"))				
			options = PlaybackSettings.create(this, values.get("Word"));
		else
			options = PlaybackSettings.create(this);
		fields.set(ItemField.Options, options);
	}
	
}
