/*
 * Maps each language-user role to the integer used in JSON, and fromValue turns such an integer
 * back into its constant.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.EnumInfo;

@EnumInfo(enabled = false)
public enum LanguageUserType {
	None(0),
	Native(1),
	Learning(2),
	Phrasebook(3),
	Translate(4);

	private final int value;

	public int getValue() {
		return this.value;
	}

	private LanguageUserType(int value) {
		this.value = value;
	}

	/**
	 * Scans the constants in order. An unknown number such as 7 throws IllegalArgumentException,
	 * and a null argument fails with NullPointerException when unboxed.
	 */
	public static LanguageUserType fromValue(Integer value) {
	      boolean found = false;
	      LanguageUserType rval = null;
	      LanguageUserType[] values = values();
	      int count = values.length;

	      for(int i = 0; i < count; ++i) {
	         LanguageUserType item = values[i];
	         if(item.getValue() == value.intValue()) {
	            rval = item;
	            found = true;
	            break;
	         }
	      }

	      if(!found) {
	         throw new IllegalArgumentException("LanguageUser.Type - fromInt");
	      } else {
	         return rval;
	      }
	   }
}
