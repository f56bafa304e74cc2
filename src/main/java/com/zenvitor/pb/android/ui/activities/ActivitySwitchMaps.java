package com.zenvitor.pb.android.ui.activities;

/**
 * Holds no state and no methods; its constructor is package-private, so only code in this package
 * can create one.
 */
class ActivitySwitchMaps
{
	//region Constructor
	/*package*/ ActivitySwitchMaps() {
	}
	//endregion
}
