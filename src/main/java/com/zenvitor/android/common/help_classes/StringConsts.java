/*
 * Maps a build type to its display name. A constant without a case here yields an empty string,
 * and a null type throws when the switch evaluates it.
 */
package com.zenvitor.android.common.help_classes;

import com.zenvitor.android.common.help_classes.config.EBuildType;

public class StringConsts {
	public static String buildTypeName(EBuildType type) {
		String sType = "";
		switch (type) {
			case PRODUCTION:
				sType = "Production";
				break;
			case BETA:
				sType = "Beta";
				break;
			case LIVE:
				sType = "Live";
				break;
		}
		return sType;
	}
}
