package com.zenvitor.pb.android.help_classes;

/**
 * Where a server stands; each code is the location of the endpoints it matches (UrlsConfig).
 */
public enum ServerRegion {
	OUTSIDE_CHINA(0),
	CHINA(1),
	USA(2),
	ASIA_DEV(3);

	public final int code;

	ServerRegion(int code) {
		this.code = code;
	}

	public static ServerRegion fromCode(int code) {
		for (ServerRegion region : values())
			if (region.code == code)
				return region;
		// Codes outside 0 to 3 throw; LocationHelper maps negative codes away before calling.
		throw new IllegalArgumentException("ServerRegion - fromCode " + code);
	}
}
