/*
 * Wraps a language description held in JSON, or built from name, short name and icon URL, and
 * reads each field lazily. Each getter checks a cached field and parses the backing JSON only on
 * first use. A value given to the three-argument constructor is therefore used instead of the
 * JSON. getIconUrl chooses icon keys by client region and screen density through pickIconUrl.
 * Translations and language data are parsed into library entity types.
 */
package com.zenvitor.pb.android.servers.web.language;

import android.text.TextUtils;

import com.zenvitor.android.common.authorize.EnvironmentException;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.rest.IRequestParameter;
import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.servers.web.entities.JLanguageData;
import com.zenvitor.android.common.servers.web.entities.JLanguageTranslation;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageEntry extends JsonEntry implements IRequestParameter {
	private String shortName;
	private String name;
	private String iconUrl;
	/**
	 * -1 marks the key as not yet read. Once read, a missing key caches 0.
	 */
	private int sortKey = -1;
	private JLanguageData languageData;
	private Map<String, JLanguageTranslation> translations;

	public LanguageEntry() {
	}

	public LanguageEntry(String name, String shortName, String iconUrl) {
		this.name = name;
		this.shortName = shortName;
		this.iconUrl = iconUrl;
	}

	public LanguageEntry(JSONObject jLanguage) {
		super(jLanguage);
	}

	/**
	 * The empty-string default makes the cached value non-null after the first call, so the JSON
	 * is read only once.
	 */
	public String getShortName() {
		if (shortName == null)
			shortName = getString("shortName", "");
		return shortName;
	}

	public String getName() {
		if (name == null)
			name = getString("name", "");
		return name;
	}

	/**
	 * For the china client, icons come from the "iconData" string parsed as JSON. A missing or
	 * unparsable string, or an empty result, falls back to the entry's own iconUrl keys. An
	 * EnvironmentException is treated as a non-china client.
	 */
	public String getIconUrl() {
		if (iconUrl == null) {
			//china version uses its own icon urls
			boolean isChinaVersion = false;
			try {
				isChinaVersion = AppSession.getClient().isChina();
			} catch (EnvironmentException e) { }
			if (isChinaVersion) {
				String iconData = getString("iconData");
				if (iconData != null)
					try {
						iconUrl = pickIconUrl("iconChina", "iconChina2x", new JSONObject(iconData));
					} catch (JSONException ignore) {
					}
			}
			if (StringHelper.isEmpty(iconUrl))
				iconUrl = pickIconUrl("iconUrl", "iconUrl2x", getJson());
		}
		return iconUrl;
	}

	/**
	 * The density decides which key is tried first. A high-density device tries keyx2 and then
	 * key, and other devices try key and then keyx2. If neither key exists the result is "", which
	 * callers cache.
	 */
	private static String pickIconUrl(String key, String keyx2, JSONObject jIconData) {
		boolean deviceSupports2xIcons = My.Device.isHighDensity();
		String fallBackKey = deviceSupports2xIcons ? key : keyx2;
		String iconUrl = jIconData.optString(deviceSupports2xIcons ? keyx2 : key, null);
		if (iconUrl == null)
			iconUrl = jIconData.optString(fallBackKey, "");
		return iconUrl;
	}

	public int getSortKey() {
		if (sortKey < 0)
			sortKey = getInt("sortKey", 0);
		return sortKey;
	}

	/**
	 * Entries with an empty locale are skipped, and entries that fail to parse are logged and
	 * skipped. A repeated locale keeps the later entry. The map is built once, even when the array
	 * is missing.
	 */
	public Map<String, JLanguageTranslation> getTranslations() {
		if (translations == null) {
			translations = new HashMap<String, JLanguageTranslation>();
			JSONArray jTranslations = getJsonArray("languageTranslations");
			if (jTranslations != null)
				for (int i = 0; i < jTranslations.length(); ++i)
					try {
						JLanguageTranslation lt = new JLanguageTranslation(jTranslations.getJSONObject(i));
						if (!TextUtils.isEmpty(lt.getLocale()))
							translations.put(lt.getLocale(), lt);
					} catch (Exception e) {
						AppLogger.logException(e);
					}
		}
		return translations;
	}

	/**
	 * The "data" field holds JSON as a string. When parsing throws JSONException, the entry falls
	 * back to language data built from an empty object.
	 */
	public JLanguageData getLanguageData() {
		if (languageData == null) {
			try {
				languageData = new JLanguageData(getString("data", ""));
			} catch (JSONException e) {
				languageData = new JLanguageData(new JSONObject());
			}
		}
		return languageData;
	}
}
