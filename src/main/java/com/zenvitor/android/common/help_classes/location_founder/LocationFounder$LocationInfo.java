package com.zenvitor.android.common.help_classes.location_founder;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONObject;

public class LocationFounder$LocationInfo extends JsonEntry {
	private String country;
	private String countryCode;
	private String region;
	private String city;
	private String timezone;

	/**
	 * Throws unless status is "success", so every instance comes from a successful response.
	 */
	public LocationFounder$LocationInfo(JSONObject json) throws InstantiationException {
		super(json);
		String status = getString("status");
		if(!status.equals("success"))
			throw(new InstantiationException());
		country = getString("country");
		countryCode = getString("countryCode");
		region = getString("region");
		city = getString("city");
		timezone = getString("timezone");
	}

	public String getCountryCode() {
		return countryCode;
	}
	
}
