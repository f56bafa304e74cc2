/*
 * Tests JsonEntry reads on a null object and on null or missing values. Also tests
 * JsonHelper.parseList and parseMap, driven by the LIST and MAP creators below, what those give
 * for null sources, and how toStringMap and toStringList render any JSON value as text.
 */
package com.zenvitor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** JsonEntry's typed reads and JsonHelper's conversions (org.json is Android's, so Robolectric runs them). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonTest {

	@Test
	public void typedReadsGiveDefaultsForNullObjectMissingOrNullValues() throws JSONException {
		// A JsonEntry over a null JSONObject acts as an empty object: strings read as null, ints
		// as 0, and its text is "{}".
		JsonEntry none = new JsonEntry((JSONObject) null);
		assertNull(none.getString("a"));
		assertEquals(0, none.getInt("a"));
		assertEquals("{}", none.toString());

		JsonEntry entry = new JsonEntry("{\"n\":null,\"i\":5,\"s\":\"x\"}");
		// A JSON null is treated like a missing key, so the given default "d" comes back in both
		// cases.
		assertEquals("d", entry.getString("n", "d"));
		assertEquals("d", entry.getString("missing", "d"));
		// A number read as a string gives its text: 5 gives "5".
		assertEquals("5", entry.getString("i"));
		assertEquals("x", entry.getString("s"));
	}

	/** Keeps the name and "v" of each element; an element with "skip" gives null. */
	private static final JsonEntry.IListCreator<String> LIST = new JsonEntry.IListCreator<String>() {
		public List<String> createList() {
			return new ArrayList<>();
		}

		public String createItem(String name, JSONObject json) {
			return json.has("skip") ? null : name + ":" + json.optString("v");
		}
	};

	/** Stores each item under the key given, or under its "id" when the key is null. */
	private static final JsonEntry.IMapCreator<String, String> MAP = new JsonEntry.IMapCreator<String, String>() {
		public Map<String, String> createMap() {
			return new HashMap<>();
		}

		public void putItem(Map<String, String> map, String key, JSONObject json) {
			// The json can be null, because parseMap passes null for values that are not objects.
			// The key is null when the source is an array, so the item's "id" is used instead.
			map.put(key != null ? key : json.optString("id"), json == null ? null : json.optString("v"));
		}
	};

	@Test
	public void listSkipsNonObjectsAndNullItemsAndNamesByIndex() throws JSONException {
		// Trace: index 0 gives "0:a". The 5 at index 1 is not an object, so it is skipped. At
		// index 2, createItem returns null, so the item is dropped. Index 3 gives "3:b", because
		// the name is the source index, not the position in the result.
		JSONArray source = new JSONArray("[{\"v\":\"a\"},5,{\"skip\":1},{\"v\":\"b\"}]");
		assertEquals(List.of("0:a", "3:b"), JsonHelper.parseList(source, LIST));
	}

	@Test
	public void mapFromObjectPassesEveryKeyWithNullForNonObjects() throws JSONException {
		// "b" maps to a plain string, so putItem gets the key "b" with a null json and stores null
		// under it.
		Map<String, String> map = JsonHelper.parseMap(new JSONObject("{\"a\":{\"v\":\"x\"},\"b\":\"text\"}"), MAP);
		assertEquals("x", map.get("a"));
		assertTrue(map.containsKey("b"));
		assertNull(map.get("b"));
	}

	@Test
	public void mapFromArrayKeysByContentAndRejectsNonObjects() throws JSONException {
		// From an array the key passed is null, so MAP uses "id" as the key: "k" maps to "x".
		Map<String, String> map = JsonHelper.parseMap(new JSONArray("[{\"id\":\"k\",\"v\":\"x\"}]"), MAP);
		assertEquals(Map.of("k", "x"), map);
		try {
			// In the array form, an element that is not an object makes parseMap throw
			// JSONException, where the object form passes null.
			JsonHelper.parseMap(new JSONArray("[{\"id\":\"k\"},\"text\"]"), MAP);
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void nullSourcesGiveEmptyResults() throws JSONException {
		// A null source gives an empty collection, never null.
		assertTrue(JsonHelper.parseList(null, LIST).isEmpty());
		assertTrue(JsonHelper.parseMap((JSONObject) null, MAP).isEmpty());
		assertTrue(JsonHelper.parseMap((JSONArray) null, MAP).isEmpty());
		assertTrue(JsonHelper.toStringList(null).isEmpty());
	}

	@Test
	public void stringMapAndListGiveEveryValueAsText() throws JSONException {
		// JSON null becomes the text "null", and numbers and booleans become their plain text: 1
		// gives "1" and true gives "true".
		assertEquals(Map.of("n", "null", "i", "1", "s", "x"),
				JsonHelper.toStringMap(new JSONObject("{\"n\":null,\"i\":1,\"s\":\"x\"}")));
		assertEquals(List.of("1", "x", "true"), JsonHelper.toStringList(new JSONArray("[1,\"x\",true]")));
	}
}
