/*
 * Read-only view of a user's profile fields that is also Parcelable, so implementations such as
 * User can travel in Android parcels.
 */
package com.zenvitor.android.common.servers.central;

import android.os.Parcelable;

public interface IUser extends Parcelable {
    public String getName();
    public String getAvatar();
    public String getEmail();
    public String getCountry();
    public String getCity();
    public int getGender();
    public String getNickname();
    public int getStatus();
    public String getSurname();
    public int getFlags();
}
