/*
 * Adds a value, a number and two params strings to BaseItem. The full constructor passes the
 * remaining arguments to BaseItem and keeps these four here.
 */
package com.zenvitor.pb.android.model;

public class ItemBase extends BaseItem {
	protected ItemBase(int a_nID) {
		super(a_nID);
	}

    public ItemBase(int a_nID, int a_nSortKey, int a_nState, int a_nIcon, int a_nNumber, int a_nKind, String a_sTitle, String a_sValue, 
                    String a_sIcon, String a_sIcon2x, String a_sDescription, String a_sPhonetics, int a_nOffset, String a_sStamp,
                    String a_sParams, String a_sBasic) {
    	super(a_nID, a_nSortKey, a_nState, a_nIcon, a_nKind, a_sTitle, a_sIcon, a_sIcon2x, a_sDescription, a_sPhonetics, a_nOffset, a_sStamp);
        m_sValue = a_sValue;
        m_nNumber = a_nNumber;
        m_sParams = a_sParams;
        m_sParamsBasic = a_sBasic;
    }

    private String m_sValue;
    
    private int m_nNumber;
 
    private String m_sParams;
    
    private String m_sParamsBasic;
    
    /**
     * Fixed at 1. AbstractParamsItem.applyParams compares the params version suffix against this
     * to decide whether to parse.
     */
    public int getKind() {
    	return 1;
    }
    
    public String getValue() {
        return m_sValue;
    }

    /**
     * Returns the raw a_sParams string as given to the constructor, not parsed values.
     */
    public String getExtras() {
        return m_sParams;
    }

    public String getExtrasBasic() {
        return m_sParamsBasic;
    }
    
    /**
     * The display text is the value, so an item built with the one-argument constructor returns
     * null here.
     */
    @Override
    public String toString() {
    	return getValue();
    }
}
