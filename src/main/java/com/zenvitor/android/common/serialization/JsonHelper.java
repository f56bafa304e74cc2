package com.zenvitor.android.common.serialization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static conversions between JSON and lists or maps, through the JsonEntry creators.
 */
public class JsonHelper {

	/**
	 * Private, so only the static methods are used.
	 */
	private JsonHelper() {
	}

	/**
	 * Builds one item per object element, named by its index. Elements that are not objects, and
	 * items the creator returns as null, are left out. A null array gives an empty list.
	 */
	public static <T> List<T> parseList(JSONArray source, JsonEntry.IListCreator<T> creator) {
		List<T> result = creator.createList();
		if (source == null)
			return result;
		for (int i = 0; i < source.length(); i++) {
			// Null for non-object elements, including JSON null, which are skipped. Indexes still
			// count them, so [{},5,{}] gives names "0" and "2".
			JSONObject element = source.optJSONObject(i);
			if (element == null)
				continue;
			T item = creator.createItem(String.valueOf(i), element);
			if (item != null)
				result.add(item);
		}
		return result;
	}

	/**
	 * Hands every key of the object to the creator with its value, which is null when the value
	 * is not an object. A null object gives an empty map.
	 */
	public static <V> Map<String, V> parseMap(JSONObject source, JsonEntry.IMapCreator<String, V> creator) {
		Map<String, V> result = creator.createMap();
		if (source == null)
			return result;
		Iterator<String> keys = source.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// The value is null for non-object entries, so putItem must accept null json.
			creator.putItem(result, key, source.optJSONObject(key));
		}
		return result;
	}

	/**
	 * Hands every element of the array to the creator. Array elements have no key, so the key
	 * passed is null and the creator keys each item by its own content. Throws JSONException when
	 * an element is not an object. A null array gives an empty map.
	 */
	public static <K, V> Map<K, V> parseMap(JSONArray source, JsonEntry.IMapCreator<K, V> creator) throws JSONException {
		Map<K, V> result = creator.createMap();
		if (source == null)
			return result;
		// getJSONObject throws on the first non-object element, and the map filled so far is lost.
		for (int i = 0; i < source.length(); i++)
			creator.putItem(result, null, source.getJSONObject(i));
		return result;
	}

	/**
	 * Every value is given as text; JSON null becomes the string "null".
	 */
	public static Map<String, String> toStringMap(JSONObject source) {
		Map<String, String> result = new HashMap<String, String>();
		// source must not be null: keys() is called on it unchecked.
		Iterator<String> keys = source.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Numbers come back as text, and JSON null as "null".
			result.put(key, source.optString(key));
		}
		return result;
	}

	/**
	 * Every element is given as text. A null array gives an empty list.
	 */
	public static List<String> toStringList(JSONArray source) {
		List<String> result = new ArrayList<String>();
		if (source == null)
			return result;
		// Nested arrays and objects come back as their JSON text.
		for (int i = 0; i < source.length(); i++)
			result.add(source.optString(i));
		return result;
	}

	/**
	 * One element per item, in the collection's order.
	 */
	public static JSONArray toJsonArray(Collection<? extends IJson> items) {
		JSONArray result = new JSONArray();
		// Each toJson result goes in as it is, so later changes to that object show in the array.
		for (IJson item : items)
			result.put(item.toJson());
		return result;
	}

	/**
	 * Object that can write itself as JSON.
	 */
	public interface IJson {
		JSONObject toJson();
	}
}
