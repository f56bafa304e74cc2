package com.zenvitor.android.common.help_classes.location_founder;

import com.zenvitor.android.common.rest.request.RequestMyLocation;

import java.lang.ref.SoftReference;
import java.util.Map;

public class LocationFounder {
	private static SoftReference<Map<String, String>> cache = new SoftReference<Map<String,String>>(null);
	static LocationFounder$LocationInfoWrapper currentInfo;
	
	/**
	 * Once a lookup succeeded, later calls answer at once from the static result; before that each
	 * call starts its own request.
	 */
	public static void requestLocation(LocationFounder$ILocationInfoListener listener) {
		if (LocationFounder.currentInfo != null) {
			if (listener != null)
				listener.onLocationInfo(LocationFounder.currentInfo);
			return;
		}
		new LocationFounder$LocationInfoTask(listener).execute(new RequestMyLocation());
	}
}
