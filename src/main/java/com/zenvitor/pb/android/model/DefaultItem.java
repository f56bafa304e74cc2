/*
 * Concrete WordItem with no behaviour of its own: both constructors pass their arguments through
 * unchanged, so its slots are filled by WordItem.applyValues and its parents.
 */
package com.zenvitor.pb.android.model;

public class DefaultItem  extends WordItem {	
	public DefaultItem() {
		
	}
	
	public DefaultItem(int a_nID, int a_nSortKey, int a_nState, int a_nIcon, int a_nKind, int a_nTotalItems, String a_sTitle, String a_sValue, 
                       String a_sIcon, String a_sIcon2x, String a_sDescription, String a_sPhonetics, int a_nOffset, String a_sStamp,
                       String a_sParams, String a_sBasic) {
		super(a_nID, a_nSortKey, a_nState, a_nIcon, a_nKind, a_nTotalItems, a_sTitle, a_sValue, a_sIcon, a_sIcon2x, a_sDescription, a_sPhonetics,
				    a_nOffset, a_sStamp, a_sParams, a_sBasic);		
	}
}
