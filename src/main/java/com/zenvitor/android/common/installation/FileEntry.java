/*
 * Describes one file inside a package, built from a JSON object with the keys nm, ost, sz and tp.
 * The static creator lets JsonEntry build lists of these entries from JSON.
 */
package com.zenvitor.android.common.installation;

import com.zenvitor.android.common.serialization.JsonEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileEntry {
	public static final JsonEntry.IListCreator<FileEntry> creator = new JsonEntry.IListCreator<FileEntry>() {
		@Override
		public FileEntry createItem(String sName, JSONObject json) {
			return createEntry(sName, json);
		}

		@Override
		public List<FileEntry> createList() {
			return new ArrayList<FileEntry>();
		}

		// The item name passed in is ignored; only the JSON object is read.
		public FileEntry createEntry(String sName, JSONObject json) {
			return new FileEntry(json);
		}
	};

	private String name;
	private int offset;
	private int size;
	private int type;

	/**
	 * Missing keys do not throw, because optString and optInt fall back to their defaults, which
	 * is 0 for the three ints.
	 */
	public FileEntry(JSONObject json) {
		this.name = json.optString("nm");
		this.offset = json.optInt("ost");
		this.size = json.optInt("sz");
		this.type = json.optInt("tp");
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}

	public int getType() {
		return type;
	}
}
