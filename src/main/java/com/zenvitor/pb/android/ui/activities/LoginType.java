/*
 * Login methods, each with a stable int code; fromInt looks the code up linearly, so 2 gives
 * Google and an unknown code such as 5 throws IllegalArgumentException.
 */
package com.zenvitor.pb.android.ui.activities;

public enum LoginType {
	Manual(0),
	Facebook(1),
	Google(2),
	QQ(3),
	Weibo(4);
	
	private LoginType(int value) {
		code = value;
	}

	static public LoginType fromInt(int value) {
		for (LoginType item : values())
			if (item.code == value)
				return item;
		
		throw new IllegalArgumentException("LoginType - fromInt");
	}
	
	public final int code;
}
