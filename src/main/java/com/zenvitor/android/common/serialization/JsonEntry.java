package com.zenvitor.android.common.serialization;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the JSON-backed entities. Wraps one JSONObject and reads typed values from it; missing
 * keys give null or the default passed in.
 */
public class JsonEntry {
	private final JSONObject json;

	/**
	 * Starts with an empty JSON object, ready for put.
	 */
	public JsonEntry() {
		this.json = new JSONObject();
	}

	/**
	 * A null object is replaced by an empty one, so the getters never fail on it.
	 */
	public JsonEntry(JSONObject json) {
		// The object passed in is kept as it is, so changes through getJson also reach the
		// caller's object.
		this.json = json != null ? json : new JSONObject();
	}

	/**
	 * Throws JSONException when the text is not a JSON object, including an empty string.
	 */
	public JsonEntry(String json) throws JSONException {
		this.json = new JSONObject(json);
	}

	/**
	 * Returns null when the key is missing or holds JSON null.
	 */
	public String getString(String key) {
		return getString(key, null);
	}

	/**
	 * Returns def when the key is missing or holds JSON null; other values are given as text.
	 */
	public String getString(String key, String def) {
		// isNull is also true for a missing key. Checking it first keeps JSON null from coming
		// back as the text "null".
		if (json.isNull(key))
			return def;
		// Non-string values come back as text: 5 gives "5" and true gives "true".
		return json.optString(key, def);
	}

	/**
	 * Returns 0 when the key is missing or is not a number.
	 */
	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int def) {
		// Numeric strings and doubles are converted: "7" gives 7 and 2.9 gives 2.
		return json.optInt(key, def);
	}

	/**
	 * Returns null when the key is missing or does not hold an array.
	 */
	public JSONArray getJsonArray(String key) {
		return json.optJSONArray(key);
	}

	/**
	 * Returns null when the key is missing or does not hold an object.
	 */
	public JSONObject getJsonObject(String key) {
		return json.optJSONObject(key);
	}

	/**
	 * Stores the value under the key, replacing any earlier one; a null value removes the key.
	 */
	public void put(String key, Object value) throws JSONException {
		json.put(key, value);
	}

	/**
	 * The wrapped object itself, as read or last changed; unlike toJson it is never rebuilt by a
	 * subclass.
	 */
	public JSONObject getJson() {
		// The live object, so changes to it change the entry.
		return json;
	}

	/**
	 * The JSON form of the entry. Subclasses override it to write their own fields back first.
	 */
	public JSONObject toJson() {
		// The base class has no fields of its own, so this is the same object as getJson.
		return json;
	}

	/**
	 * The text of toJson, which the String constructor reads back.
	 */
	@Override
	public String toString() {
		return toJson().toString();
	}

	/**
	 * Builds a list and its items from the elements of a JSON array.
	 */
	public interface IListCreator<T> {
		/**
		 * Called before any item, also for a null source, so even an empty result is the creator's
		 * list type.
		 */
		List<T> createList();

		/**
		 * Returns null to leave the element out of the list.
		 */
		T createItem(String name, JSONObject json);
	}

	/**
	 * Builds a map and fills it from the entries of a JSON object or array.
	 */
	public interface IMapCreator<K, V> {
		/**
		 * Called before any entry, also for a null source, so even an empty result is the
		 * creator's map type.
		 */
		Map<K, V> createMap();

		/**
		 * Puts the item made from json into map; the creator chooses the key it stores under.
		 */
		void putItem(Map<K, V> map, K key, JSONObject json);
	}
}
