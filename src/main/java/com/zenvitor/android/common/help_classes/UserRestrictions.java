package com.zenvitor.android.common.help_classes;

import org.json.JSONObject;

public class UserRestrictions {

	public class ERestriction {
	}

	public class UserRestrictionEntry {
	}

	//region Constructors

	public UserRestrictions() {}

	public UserRestrictions(JSONObject jsonObject) {
		this.json = jsonObject;
	}

	//endregion

	//region Data

	//extra field for holding unknown fields for json
	private JSONObject json;

	/**
	 * Parsed lazily from json on first access and cached; it stays 0 with no json or no flags key.
	 */
	private Integer flags;

	public int getFlags() {
		if (flags == null) {
			if (json != null)
				flags = json.optInt("flags", 0);
			else
				flags = 0;
		}
		return flags;
	}



	//endregion

}
