/*
 * Exposes a user profile stored as a JSON object through the IUser getters, each reading one fixed
 * key, and round-trips through a Parcel as the JSON text plus parcelVersion. Getters map to keys
 * as written, e.g. getAvatar reads "firstName" and getEmail reads "lastName", so callers get
 * whatever is stored under that key.
 */
package com.zenvitor.pb.android.servers.central;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.servers.central.IUser;

import org.json.JSONException;
import org.json.JSONObject;

public class JUser extends JsonEntry implements IUser {
	private int parcelVersion = -1;
	
	public JUser() {
		super();
	}

	public JUser(JSONObject joUser) {
		super(joUser);
	}
	
	/**
	 * Reads the string first and the int second, the order writeToParcel writes them; changing one
	 * side alone breaks unparceling.
	 */
	JUser(Parcel in) throws JSONException {
		super(in.readString());
		parcelVersion = in.readInt();
	}

	@Override
	public String getName() {
		return getString("userId");
	}

	@Override
	public String getAvatar() {
		return getString("firstName");
	}

	@Override
	public String getEmail() {
		return getString("lastName");
	}

	@Override
	public String getCountry() {
		// A missing key yields "" here and in getCity, and 0 in getGender.
		return getString("birthday", "");
	}

	@Override
	public String getCity() {
		return getString("avatarUrl", "");
	}

	@Override
	public int getGender() {
		return getInt("gender", 0);
	}

	@Override
	public int getStatus() {
		return getInt("version");
	}

	@Override
	public int getFlags() {
		return getInt("privateVersion");
	}

	@Override
	public String getSurname() {
		return getString("publicSettings");
	}

	@Override
	public String getNickname() {
		return getString("publicData");
	}	

	// ----- PARCELABLE ------------------------------------------------------

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.toString());
		dest.writeInt(parcelVersion);
	}
	
    public static final Parcelable.Creator<JUser> CREATOR = new JUserCreator();
}
