package com.zenvitor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

	private static JsonEntry entry(String json) throws JSONException {
		return new JsonEntry(json);
	}

	@Test
	public void nullObjectReadsAsEmpty() {
		JsonEntry entry = new JsonEntry((JSONObject) null);
		assertNull(entry.getString("a"));
		assertEquals(0, entry.getInt("a"));
		assertEquals("{}", entry.toString());
	}

	@Test
	public void stringGivesDefaultForMissingOrNullAndTextOtherwise() throws JSONException {
		JsonEntry entry = entry("{\"n\":null,\"i\":5,\"s\":\"x\"}");
		assertEquals("d", entry.getString("n", "d"));
		assertEquals("d", entry.getString("missing", "d"));
		assertEquals("5", entry.getString("i"));
		assertEquals("x", entry.getString("s"));
	}

	@Test
	public void intGivesDefaultForMissingOrNonNumber() throws JSONException {
		JsonEntry entry = entry("{\"s\":\"abc\",\"i\":5}");
		assertEquals(0, entry.getInt("s"));
		assertEquals(7, entry.getInt("missing", 7));
		assertEquals(5, entry.getInt("i"));
	}

	@Test
	public void arrayAndObjectAreNullForOtherTypes() throws JSONException {
		JsonEntry entry = entry("{\"a\":[1],\"o\":{}}");
		assertNull(entry.getJsonArray("o"));
		assertNull(entry.getJsonObject("a"));
		assertEquals(1, entry.getJsonArray("a").length());
		assertEquals(0, entry.getJsonObject("o").length());
	}

	@Test
	public void putReplacesOrRemovesAndTextReadsBack() throws JSONException {
		JsonEntry entry = entry("{\"a\":1,\"b\":2}");
		entry.put("a", "uno");
		entry.put("b", null);
		JsonEntry copy = entry(entry.toString());
		assertEquals("uno", copy.getString("a"));
		assertFalse(copy.getJson().has("b"));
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
			map.put(key != null ? key : json.optString("id"), json == null ? null : json.optString("v"));
		}
	};

	@Test
	public void listSkipsNonObjectsAndNullItemsAndNamesByIndex() throws JSONException {
		JSONArray source = new JSONArray("[{\"v\":\"a\"},5,{\"skip\":1},{\"v\":\"b\"}]");
		assertEquals(List.of("0:a", "3:b"), JsonHelper.parseList(source, LIST));
	}

	@Test
	public void mapFromObjectPassesEveryKeyWithNullForNonObjects() throws JSONException {
		Map<String, String> map = JsonHelper.parseMap(new JSONObject("{\"a\":{\"v\":\"x\"},\"b\":\"text\"}"), MAP);
		assertEquals("x", map.get("a"));
		assertTrue(map.containsKey("b"));
		assertNull(map.get("b"));
	}

	@Test
	public void mapFromArrayKeysByContentAndRejectsNonObjects() throws JSONException {
		Map<String, String> map = JsonHelper.parseMap(new JSONArray("[{\"id\":\"k\",\"v\":\"x\"}]"), MAP);
		assertEquals(Map.of("k", "x"), map);
		try {
			JsonHelper.parseMap(new JSONArray("[{\"id\":\"k\"},\"text\"]"), MAP);
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void nullSourcesGiveEmptyResults() throws JSONException {
		assertTrue(JsonHelper.parseList(null, LIST).isEmpty());
		assertTrue(JsonHelper.parseMap((JSONObject) null, MAP).isEmpty());
		assertTrue(JsonHelper.parseMap((JSONArray) null, MAP).isEmpty());
		assertTrue(JsonHelper.toStringList(null).isEmpty());
	}

	@Test
	public void stringMapAndListGiveEveryValueAsText() throws JSONException {
		assertEquals(Map.of("n", "null", "i", "1", "s", "x"),
				JsonHelper.toStringMap(new JSONObject("{\"n\":null,\"i\":1,\"s\":\"x\"}")));
		assertEquals(List.of("1", "x", "true"), JsonHelper.toStringList(new JSONArray("[1,\"x\",true]")));
	}

	@Test
	public void jsonArrayKeepsCollectionOrder() throws JSONException {
		JsonHelper.IJson first = () -> new JSONObject(Map.of("n", 1));
		JsonHelper.IJson second = () -> new JSONObject(Map.of("n", 2));
		assertEquals("[{\"n\":1},{\"n\":2}]", JsonHelper.toJsonArray(List.of(first, second)).toString());
	}
}
