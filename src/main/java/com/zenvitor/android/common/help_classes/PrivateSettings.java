/*
 * Profile data section with state code 4 that holds phone, address, birth year, website and bio as
 * properties, each starting as an empty string or 0. The constructor is private, so no other class
 * can call it directly.
 */
package com.zenvitor.android.common.help_classes;

import com.zenvitor.android.common.properties.IntegerProperty;
import com.zenvitor.android.common.properties.StringProperty;
import com.zenvitor.android.common.servers.central.ProfileData;

public class PrivateSettings extends ProfileData {

	@Override
	protected int getStateCode() {
		return 4;
	}

	private PrivateSettings() {
		super();
		phone = new StringProperty("");
		address = new StringProperty("");
		birthYear = new IntegerProperty(Integer.valueOf(0));
		website = new StringProperty("");
		bio = new StringProperty("");
	}

	private StringProperty phone;
	private StringProperty address;
	private IntegerProperty birthYear;
	private StringProperty website;
	private StringProperty bio;

}
