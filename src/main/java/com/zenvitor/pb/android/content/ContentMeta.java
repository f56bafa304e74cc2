/*
 * Parses content_meta.json text into version, product, keys, strings and assets. Field
 * initializers run after the superclass constructor has parsed the text, so each getInt, getString
 * and getJsonObject call reads the parsed object; a JSONException from KeysEntry propagates out of
 * the constructor. ContentLoader compares the version of the installed file with the packaged one
 * to decide on re-extraction.
 */
package com.zenvitor.pb.android.content;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.models.EntriesText;

import org.json.JSONException;

public class ContentMeta extends JsonEntry {
	static final JsonEntry.IMapCreator<String, EntriesText> entriesTextCreator = new EntriesTextCreator();
	static final JsonEntry.IMapCreator<String, AssetEntry> assetEntryCreator = new AssetEntryCreator();

	private final int version = getInt("version");
    private final String guid = getString("guid");
	private final String product = getString("product");
	private final KeysEntry keys = new KeysEntry(this, getJsonObject("keys"));
	private StringsTable strings = new StringsTable(this, getJsonObject("strings"));
	private AssetsTable assets = new AssetsTable(this, getJsonObject("assets"));
	
	public ContentMeta(String sValue) throws JSONException {
		super(sValue);
	}

	/**
	 * Версия файла базы данных
	 */
	public int getVersion() {
		return version;
	}
	
	public KeysEntry getKeys() {
		return keys;
	}
	
	/**
	 * Описание версии базы данных
	 */
	public String getProduct() {
		return product;
	}
}
