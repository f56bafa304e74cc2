/*
 * Lists the app's screens, each tied to a fixed integer code, and maps a code back to its screen
 * by a linear search over values().
 */
package com.zenvitor.pb.android.ui.activities;

public enum ActivityScreen {
	PB_LITE(0),
	PB_FULL(1),
	SETTINGS(2),
	VOCABS(3),
	ABOUT(4),
	SEARCH_PHRASES(5),
	SEARCH_VOCABS(6);

	//region Members
	public final int code;
	//endregion

	//region Constructor
	ActivityScreen(int code){
		this.code = code;
	}
	//endregion

	//region Methods
	public static ActivityScreen fromCode(Integer code){
		ActivityScreen mode = null;
		for(ActivityScreen m : ActivityScreen.values()){
			// The Integer is unboxed here, so a null code throws NullPointerException; a code that
			// matches no constant ends in IllegalArgumentException.
			if (m.code == code)
			{
				mode = m;
				break;
			}
		}
		if (mode == null)
			throw new IllegalArgumentException("EFragment - fromInt");

		return mode;
	}
	//endregion
}
