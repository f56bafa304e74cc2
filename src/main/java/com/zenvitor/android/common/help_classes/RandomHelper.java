/*
 * Wraps a single Random per helper instance, seeded from the nanosecond clock multiplied by 17 and
 * divided by 397.
 */
package com.zenvitor.android.common.help_classes;

import java.util.Random;

public class RandomHelper {

	public RandomHelper() {
		random = new Random(System.nanoTime() * 17 / 397);
	}
	
	private final Random random;

	public Random getRandom() {
		return random;
	}
	
	
}
