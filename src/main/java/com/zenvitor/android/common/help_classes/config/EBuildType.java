/*
 * Build kinds with an explicit int code that does not follow declaration order; fromInt matches on
 * that code, so fromInt(1) gives LIVE, and an unknown code throws IllegalArgumentException.
 */
package com.zenvitor.android.common.help_classes.config;

public enum EBuildType {
	NONE(0),
	PRODUCTION(2),
	BETA(3),
	LIVE(1);
	
	public final int value;
	
	private EBuildType(int value) {
		this.value = value;
	}
	
	public static EBuildType fromInt(int buildType) {
		EBuildType res = null;
		for (EBuildType e : EBuildType.values()) {
			if (e.value == buildType) {
				res = e;
				break;
			}
		}
		if (res == null)
			throw new IllegalArgumentException("EBuildType - fromInt");
		return res;
	}
}
