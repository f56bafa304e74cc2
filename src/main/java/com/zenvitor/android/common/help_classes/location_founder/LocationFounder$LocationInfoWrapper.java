package com.zenvitor.android.common.help_classes.location_founder;

/**
 * Wraps the lookup result as stored and handed to listeners.
 */
public class LocationFounder$LocationInfoWrapper {
	private final LocationFounder$LocationInfo info;
	
	public LocationFounder$LocationInfoWrapper(LocationFounder$LocationInfo info) {
		this.info = info;
	}
	
	public LocationFounder$LocationInfo getInfo() {
		return info;
	}
}
