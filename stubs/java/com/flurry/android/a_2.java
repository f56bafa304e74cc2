/*
 * Stand-in for the obfuscated Flurry class that takes the user id; nothing is sent anywhere.
 */
package com.flurry.android;

public final class a_2 {
	private a_2() {
	}

	public static void c(String id) {
	}
}
