/*
 * After a location lookup, stores the returned country code in the default config when one came
 * back. It then schedules the online status check right away with the flag given at construction,
 * whether or not a code was found.
 */
package com.zenvitor.pb.android.help_classes;

import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.location_founder.LocationFounder;
import com.zenvitor.pb.android.help_classes.url.AppConfig;

final class LocationRefreshListener implements LocationFounder.ILocationInfoListener {

	final boolean force;
	
	LocationRefreshListener(boolean force) {
		this.force = force;
	}
	
	@Override
	public void onLocationInfo(LocationFounder.LocationInfoWrapper wrapper) {
		if (wrapper != null && wrapper.getInfo() != null 
				&& !TextUtils.isEmpty(wrapper.getInfo().getCountryCode()))
			AppConfig.DEFAULT.setCou(wrapper.getInfo().getCountryCode());
		OnlineStatusScheduler.INSTANCE.schedule(0L, force);
	}
}
