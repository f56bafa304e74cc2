/*
 * Base for items whose extra fields come from a params string. Each constructor builds a
 * MembersArray of ItemField slots. Its init action, MembersInitAction, calls back into
 * applyParams. applyParams reads the version suffix from the params header, parses the body with
 * the default ParamsParser and passes the key/value map to applyValues. Subclasses extend
 * applyValues to fill more slots, calling the base version first.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.entities.MembersArray;
import com.zenvitor.android.common.entities.interfaces.INotifier;
import com.zenvitor.pb.android.model.maps.StringMap;
import com.zenvitor.pb.android.model.maps.TextValueMap;
import com.zenvitor.pb.android.model.markers.Marker;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractParamsItem extends ItemBase implements INotifier, Marker, Described {
	protected AbstractParamsItem(int a_nID) {
		super(a_nID);
		// Both constructors build the same members array. The init action keeps a reference to
		// this item so that applyParams can fill the slots.
		members = new MembersArray<ItemField>(ItemField.class, new MembersInitAction(this));
	}
	
	protected AbstractParamsItem(int a_nID, int a_nSortKey, int a_nState, int a_nIcon, int a_nNumber, int a_nKind, String a_sTitle, String a_sValue, 
								 String a_sIcon, String a_sIcon2x, String a_sDescription, String a_sPhonetics, int a_nOffset, String a_sStamp,
								 String a_sParams, String a_sBasic) {
		super(a_nID, a_nSortKey, a_nState, a_nIcon, a_nNumber, a_nKind, a_sTitle, a_sValue, a_sIcon, a_sIcon2x, a_sDescription, a_sPhonetics, 
			  a_nOffset, a_sStamp, a_sParams, a_sBasic);
		members = new MembersArray<ItemField>(ItemField.class, new MembersInitAction(this));
    }
	
	private final MembersArray<ItemField> members;
	
	/**
	 * The switch runs only when the suffix is not above getKind. ItemBase.getKind returns 1, so
	 * unless it is overridden: suffix -1 gives defaults, 1 parses the body, 0 throws, and suffixes
	 * above 1 skip parsing. Example: a header whose characters 4 and 5 are "01" gives suffix 1 and
	 * a parsed map.
	 */
	void applyParams(MembersArray<ItemField>.Fields fields) {
		int nParamsSubVersion = ParamsParser.defaultParser.getVersionSuffix(getParams());
		setVersion(nParamsSubVersion);
		if (nParamsSubVersion <= getKind()) {			
			switch (nParamsSubVersion) {
				case -1:
					// no version header: nothing to parse, the fields get their defaults
					applyValues(new HashMap<String, String>(), fields);
					break;
				case 1:
					applyValues(ParamsParser.defaultParser.parse(getParams()), fields);
					break;
				default:
					throw new IllegalArgumentException("parameters version");
			}
		}
		clearFields();
	}
	
	/**
	 * Extras and ExtrasBasic are set only when their keys are present; an absent key leaves the
	 * slot untouched. Subclass overrides call this first and then set their own slots.
	 */
	protected void applyValues(Map<String, String> values, MembersArray<ItemField>.Fields fields) {
        String strValue = null;
		strValue = values.get("Extra");
		if (strValue != null)
			fields.set(ItemField.Extras, TextValueMap.create(null, strValue));
		strValue = values.get("ExtrasBasic");
		if (strValue != null)
			fields.set(ItemField.ExtrasBasic, StringMap.create(null, strValue));
    }
	
	@Override
	public void notifyListener(Object sender, NotifierArgs args) {
	}	
}
