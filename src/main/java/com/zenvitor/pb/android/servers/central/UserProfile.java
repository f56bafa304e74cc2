/*
 * Builds a user profile from a JSON string. parse starts from an instance whose properties hold
 * defaults, overwrites each property from the matching key, and attaches listeners made by
 * createListener. The text fields share one listener, wallpaperId gets a second one, and
 * invisibleMode and avatars each get a fresh one. Avatars pass through AvatarListCreator, which
 * drops entries without a URL. The two descriptions are nested JSON strings parsed into
 * EntriesText, and the getters return the current property values.
 */
package com.zenvitor.pb.android.servers.central;

import android.text.TextUtils;

import com.zenvitor.android.common.properties.IPropertyListener;
import com.zenvitor.android.common.properties.IntegerProperty;
import com.zenvitor.android.common.properties.ListProperty;
import com.zenvitor.android.common.properties.StringProperty;
import com.zenvitor.android.common.serialization.JsonHelper;
import com.zenvitor.android.common.serialization.models.EntriesText;
import com.zenvitor.android.common.servers.central.ProfileData;
import com.zenvitor.pb.android.help_classes.ProfileBackgrounds;
import com.zenvitor.pb.android.help_classes.ImageHolder;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends ProfileData
{
	/**
	 * Starts at 0, the same fallback parse uses when the key is absent.
	 */
	private IntegerProperty invisibleMode = new IntegerProperty(0);
	private ListProperty<ImageHolder> avatars = new ListProperty<ImageHolder>(new ImageHolder());
	private StringProperty school = new StringProperty("");
	private StringProperty currentLocation = new StringProperty("");
	private StringProperty interests = new StringProperty("");
	private StringProperty occupation = new StringProperty("");
	private StringProperty company = new StringProperty("");
	/**
	 * city and stateOfProvince are final because parse only sets their values, while avatars is
	 * replaced by a new property.
	 */
	private final StringProperty city = new StringProperty("");
	private StringProperty about = new StringProperty("");
	private final StringProperty stateOfProvince = new StringProperty("");
	private StringProperty wallpaperPath = new StringProperty("");
	/**
	 * Starts at the ProfileBackgrounds default id, the same fallback parse uses when wallpaperId
	 * is missing.
	 */
	private IntegerProperty wallpaperId = new IntegerProperty(ProfileBackgrounds.instance.defaultId);
	/**
	 * Both descriptions stay empty when their key is missing or its nested JSON fails to parse.
	 */
	private EntriesText shortDesc = new EntriesText();
	private EntriesText longDesc = new EntriesText();

	private UserProfile() {
	}

	public static UserProfile parse(String json) {
		UserProfile profile = new UserProfile();
		IPropertyListener listener = profile.createListener();
		// A second listener instance, attached only to wallpaperId.
		IPropertyListener wallListener = profile.createListener();
		// An empty or null json returns the default values with no listeners attached.
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject data = new JSONObject(json);
				// The raw object goes to ProfileData before the typed properties are filled.
				profile.setData(data);
				// With the opt calls, a missing key falls back to the given default, so absent
				// keys keep the initial values.
				profile.invisibleMode.set(data.optInt("invisibleMode", 0)).addListener(profile.createListener());
				profile.stateOfProvince.set(data.optString("stateOfProvince", "")).addListener(listener);
				profile.about.set(data.optString("about", "")).addListener(listener);
				profile.city.set(data.optString("city", "")).addListener(listener);
				profile.school.set(data.optString("school", "")).addListener(listener);
				profile.interests.set(data.optString("interests", "")).addListener(listener);
				profile.occupation.set(data.optString("occupation", "")).addListener(listener);
				profile.company.set(data.optString("company", "")).addListener(listener);
				profile.currentLocation.set(data.optString("currentLocation", "")).addListener(listener);
				profile.wallpaperPath.set(data.optString("wallpaperPath", "")).addListener(listener);
				profile.wallpaperId.set(data.optInt("wallpaperId", ProfileBackgrounds.instance.defaultId.intValue())).addListener(wallListener);
				// The avatars property is replaced rather than set, so its initial placeholder is
				// dropped. optJSONArray yields null when "avatars" is missing, and that null is
				// what parseList receives.
				profile.avatars = new ListProperty<ImageHolder>(JsonHelper.parseList(data.optJSONArray("avatars"), new AvatarListCreator())).addListener(profile.createListener());
				if (data.has("shortDesc")) {
					try {
						// The value is a JSON document stored as a string, so it is parsed a
						// second time here. A parse failure is caught locally and does not stop
						// the rest of the profile.
						profile.shortDesc = new EntriesText(new JSONObject(data.optString("shortDesc")));
					} catch (Exception e)
					{
						// a malformed description keeps the empty default
					}
				}
				if (data.has("longDesc")) {
					try {
						profile.longDesc = new EntriesText(new JSONObject(data.optString("longDesc")));
					} catch (Exception e)
					{
						// a malformed description keeps the empty default
					}
				}
			} catch (JSONException e) {
				// The outer JSON failed; the error is logged and the profile is still returned
				// with whatever was set before the failure.
				AppLogger.logException(e);
			}
		}
		return profile;
	}

	public List<ImageHolder> getAvatars() {
		return this.avatars.get();
	}

	@Override
	protected int getStateCode() {
		return 2;
	}

	public String getWallpaperPath() {
		return this.wallpaperPath.get();
	}

	public String getCompany() {
		return this.company.get();
	}

	public String getOccupation() {
		return this.occupation.get();
	}

	public String getInterests() {
		return this.interests.get();
	}

	public String getSchool() {
		return this.school.get();
	}

	public String getCity() {
		return this.city.get();
	}

	public String getAbout() {
		return this.about.get();
	}

	public String getStateOfProvince() {
		return this.stateOfProvince.get();
	}

	public Integer getWallpaperId() {
		return this.wallpaperId.get();
	}
}
