/*
 * Stand-in for the Facebook SDK's CallbackManager, which is not served by any registry here. No
 * Facebook activity is ever started, so there is no activity result for it to handle.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	/**
	 * True when the result belonged to a Facebook activity and was handled.
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
