package com.zenvitor.pb.android.ui.activities;

/**
 * Holds no state and no methods; its constructor is package-private.
 */
class ActivityAuthSwitchMaps
{
	//region Constructor
	/*package*/ ActivityAuthSwitchMaps() {
	}
	//endregion
}
