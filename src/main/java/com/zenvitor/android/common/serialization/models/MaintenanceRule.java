package com.zenvitor.android.common.serialization.models;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.rest.IMaintenanceRule;
import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maintenance state sent by the server or set by the app, kept as JSON so that toString can be
 * stored or broadcast and read back by the String constructor. Keys: "code", "message" and
 * "title" (objects of texts by language code), and the flags "blocking", "enabled", "finished",
 * "showImmediately", "versionDependent", with "version".
 */
public class MaintenanceRule extends JsonEntry implements IMaintenanceRule {
	/**
	 * Blank rule with code -1: no condition, and it ends nothing.
	 */
	public static final MaintenanceRule EMPTY = new MaintenanceRule(-1);
	/**
	 * Rule with code -1 that marks any maintenance as finished.
	 */
	public static final MaintenanceRule NONE = new MaintenanceRule(-1).setValue("finished", true);

	/**
	 * Rule with only the code set; every flag is false.
	 */
	public MaintenanceRule(int code) {
		super();
		setValue("code", code);
	}

	/**
	 * Reads the text written by toString; throws JSONException when it is not a JSON object.
	 */
	public MaintenanceRule(String json) throws JSONException {
		super(json);
	}

	/**
	 * -1 no rule, -10 no internet connection, -11 session service unavailable, 0 message, 1 forced
	 * update, 2 obsolete installation. A missing code reads as -1.
	 */
	public int getCode() {
		// The -1 fallback makes a rule read from text without a code invalid.
		return getInt("code", -1);
	}

	/**
	 * A rule is valid when it carries a condition, that is any code other than -1.
	 */
	public boolean isValid() {
		// EMPTY and NONE are both invalid, since both carry code -1.
		return getCode() != -1;
	}

	/**
	 * The message in the language, or "" when there is none.
	 */
	public String getMessage(String language) {
		return getText("message", language);
	}

	/**
	 * The title in the language, or "" when there is none.
	 */
	public String getTitle(String language) {
		return getText("title", language);
	}

	/**
	 * True when the rule stops the user from going on.
	 */
	public boolean isBlocking() {
		// optBoolean reads a missing key as false; the same holds for every flag below.
		return getJson().optBoolean("blocking");
	}

	/**
	 * True when the rule is in force.
	 */
	public boolean isEnabled() {
		return getJson().optBoolean("enabled");
	}

	/**
	 * True when the maintenance the rule describes is over.
	 */
	public boolean isFinished() {
		return getJson().optBoolean("finished");
	}

	/**
	 * True when the rule's message should be shown at once, not only on the next action.
	 */
	public boolean isShowImmediately() {
		return getJson().optBoolean("showImmediately");
	}

	/**
	 * True when the rule applies only to app versions older than getVersion.
	 */
	public boolean isVersionDependent() {
		return getJson().optBoolean("versionDependent");
	}

	/**
	 * Returns the same rule so that calls chain.
	 */
	public MaintenanceRule setVersionDependent(boolean versionDependent) {
		return setValue("versionDependent", versionDependent);
	}

	/**
	 * The app version the rule is tied to, or "" when none is set.
	 */
	public String getVersion() {
		return getString("version", "");
	}

	/**
	 * Stored as given; nothing in this class compares it with the app version.
	 */
	public MaintenanceRule setVersion(String version) {
		return setValue("version", version);
	}

	/**
	 * When the key holds no object, or the object has no entry for the language, the text is "".
	 */
	private String getText(String key, String language) {
		JSONObject texts = getJsonObject(key);
		return texts != null ? texts.optString(language, "") : "";
	}

	/**
	 * A failed put is logged and leaves the rule unchanged.
	 */
	private MaintenanceRule setValue(String key, Object value) {
		try {
			put(key, value);
		} catch (JSONException e) {
			LogWriter.logException(e);
		}
		// Returns this even after a failed put, so a chain like the one building NONE still
		// completes.
		return this;
	}
}
