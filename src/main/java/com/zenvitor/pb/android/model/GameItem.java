/*
 * Publication item whose params also carry a type and a card description. applyValues turns these
 * into the Type and Params slots, using PhraseCardFactory for the card.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.entities.MembersArray;
import com.zenvitor.pb.android.model.markers.Marker;
import com.zenvitor.pb.android.model.elements.PhraseCardFactory;

import java.util.Map;

public class GameItem extends Publication implements Described {
	protected GameItem()
	{
		
	}
	
	public GameItem(int a_nID, int a_nSortKey, int a_nState, int a_nIcon, int a_nNumber, int a_nKind, String a_sTitle, String a_sValue, 
			String a_sIcon, String a_sIcon2x, String a_sDescription, String a_sPhonetics, int a_nOffset, String a_sStamp,
			String a_sParams, String a_sBasic) {
		super(a_nID, a_nSortKey, a_nState, a_nIcon, a_nNumber, a_nKind, a_sTitle, a_sValue, a_sIcon, a_sIcon2x, a_sDescription, a_sPhonetics, 
				   a_nOffset, a_sStamp, a_sParams, a_sBasic);
	}

	/**
	 * The "Type" value is an ordinal into ItemType: "1" gives GAME and a missing key gives NONE. A
	 * non-numeric value throws NumberFormatException, and a number outside 0..1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	protected void applyValues(Map<String, String> values, MembersArray<ItemField>.Fields fields) {
		super.applyValues(values, fields);

		ItemType codeType = ItemType.NONE;
		if (values.containsKey("Type"))
			codeType = ItemType.values()[Integer.parseInt(values.get("Type"))];
		fields.set(ItemField.Type, codeType);
		
		{
			// An absent "Params" key becomes an empty string. The card is built with the type
			// resolved above, so Type must be computed first.
			String sValue = values.containsKey("Params") ? values.get("Params") : "";
			Marker marker = PhraseCardFactory.create(this, sValue, codeType);
			fields.set(ItemField.Params, marker);
		}
	}	
}
