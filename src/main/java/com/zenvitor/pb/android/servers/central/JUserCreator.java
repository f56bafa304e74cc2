package com.zenvitor.pb.android.servers.central;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvitor.pb.android.logging.AppLogger;

import org.json.JSONException;

/**
 * Rebuilds a JUser from a parcel written by JUser.writeToParcel.
 */
class JUserCreator implements Parcelable.Creator<JUser> {
	/**
	 * A parcel whose JSON text cannot be parsed gives null.
	 */
	@Override
	public JUser createFromParcel(Parcel in) {
		try {
			// The JUser parcel constructor parses JSON text and throws JSONException on a bad
			// parcel.
			return new JUser(in);
		} catch (JSONException e) {
			AppLogger.logException(e);
			return null;
		}
	}

	@Override
	public JUser[] newArray(int size) {
		// Entries start null and are filled from the parcel.
		return new JUser[size];
	}
}
