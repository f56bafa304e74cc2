/*
 * Holds a flags value, a gender value and a stamp string, which default to 1, 0 and the creation
 * time formatted to the millisecond. The JSON constructor overrides each default only for keys
 * present. copy and clone duplicate all three fields through the private copy constructor, and
 * equality compares them all.
 */
package com.zenvitor.android.common.help_classes;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UserTrash {

    public class EProfileTrashParameterFlags {
    }

    public class EProfileTrashGenderFlags {
    }

    public UserTrash() {
    }

    /**
     * Field initializers run before this body, so a null source leaves the defaults, including a
     * stamp taken at this moment.
     */
    private UserTrash(UserTrash profileTrash) {
        if (profileTrash != null) {
            this.flags = profileTrash.flags;
            this.gender = profileTrash.gender;
            this.stamp = profileTrash.stamp;
        }
    }

    @Override
    public Object clone() {
        return copy();
    }

    public UserTrash copy() {
        return new UserTrash(this);
    }

    public UserTrash(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optInt and optString fall back to the current default when a key is missing, and
            // optInt also falls back when a value cannot be read as a number.
            this.flags = jsonObject.optInt("flags", this.flags);
            this.gender = jsonObject.optInt("gender", this.gender);
            this.stamp = jsonObject.optString("stamp", this.stamp);
        }
    }

    private int flags = 1;
    private int gender = 0;

    /**
     * Uses the device's default locale and time zone, unlike the UTC formatters built by
     * TimeConverter.
     */
    private String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format((new Date()));

    @Override
    public boolean equals(Object obj) {
        // Objects that are not UserTrash fall back to identity comparison.
        return ((obj instanceof UserTrash)) ? isSameAs((UserTrash) obj) : super.equals(obj);
    }

    public boolean isSameAs(UserTrash profileTrash) {
        return profileTrash != null &&
                profileTrash.flags == this.flags &&
                profileTrash.gender == this.gender &&
                stamp.equals(profileTrash.stamp);
    }

}
