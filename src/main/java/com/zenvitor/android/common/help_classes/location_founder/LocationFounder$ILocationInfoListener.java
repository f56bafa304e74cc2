package com.zenvitor.android.common.help_classes.location_founder;

public interface LocationFounder$ILocationInfoListener {
	void onLocationInfo(LocationFounder$LocationInfoWrapper info);
}
