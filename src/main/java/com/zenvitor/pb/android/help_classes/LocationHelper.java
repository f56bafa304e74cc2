package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;

/**
 * The region of the server the app talks to, and the names shown for regions.
 */
public class LocationHelper {

	/**
	 * The region of the current central server; outside China while none is chosen.
	 */
	public static ServerRegion getLocation() {
		ServiceEntry service = AppSession.getService();
		// A missing service or central holder gives -1, which reads as outside China.
		int location = service == null || service.getCentralHolder() == null ? -1 : service.getCentralHolder().getLocationType();
		// fromCode throws for any code other than 0 to 3.
		return location < 0 ? ServerRegion.OUTSIDE_CHINA : ServerRegion.fromCode(location);
	}

	public static String getLocationName(ServerRegion region) {
		switch (region) {
			case CHINA:
				return AppHelper.getString(R.string.location_china);
			case USA:
				return AppHelper.getString(R.string.location_usa);
			case ASIA_DEV:
				return AppHelper.getString(R.string.location_asia_dev);
			// OUTSIDE_CHINA, and any region added later without a case here, gets the
			// outside-China name.
			default:
				return AppHelper.getString(R.string.location_outside_china);
		}
	}
}
