/*
 * Mutable holder for whatever a sync step produced, with public fields filled by the producer.
 */
package com.zenvitor.pb.android.servers.sync;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.ICategory;
import com.zenvitor.pb.android.model.entries.PhraseEntry;
import com.zenvitor.pb.android.media2.VocabModel;

import java.util.List;

public class SyncResult {
	public String message;
	public int categoryId;
	public int phrasebookId;
	public List<ICategory> categories;
	public List<PhraseEntry> favorites;
	public List<CategoryItemBase> categoryItems;
	public List<CategoryItemBase> extraItems;
	public List<VocabModel> vocabs;
	
	/**
	 * Checks only for null, so an empty list still counts as present; hasCategoryItems and
	 * hasVocabs do the same.
	 */
	public boolean hasCategories() {
		return categories != null;
	}
	
	public boolean hasCategoryItems() {
		return categoryItems != null;
	}
	
	public boolean hasVocabs() {
		return vocabs != null;
	}
}
