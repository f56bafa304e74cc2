/*
 * Abstract inner node of a phrasebook tree. It is parsed from JSON, and its SUB_ITEMS array
 * becomes a list of child items built by a supplied factory. Attaching a phrasebook and setting a
 * context are both passed down to every child. Because children can themselves be categories, this
 * recurses through the whole subtree. If parsing fails, the category keeps an empty child list, so
 * the tree can still be walked.
 */
package com.zenvitor.android.common.entities.phrasebook;

import android.graphics.Bitmap;

import com.zenvitor.android.common.entities.JFields;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Category extends CategoryItemBase implements ICategory {

	//region members=======================================================
	protected String name;
	protected String title;
	protected List<CategoryItemBase> subItems;
//endregion members================================================

	//region constructor=======================================================
	protected Category() {
		// Starts with an empty list so code that iterates over the children never meets null on
		// this path.
		subItems = new ArrayList<CategoryItemBase>();
	}

	protected Category(JSONObject jsonObj, JsonEntry.IListCreator<CategoryItemBase> subItemsFactory) {
		super(jsonObj);
		try {
			// Any exception from reading the array or from the factory is caught. The category
			// then has no children, not a partial list.
			JSONArray arraySubItems = getJsonArray(JFields.SUB_ITEMS);
			subItems = JsonHelper.parseList(arraySubItems, subItemsFactory);
		} catch (Exception ex) {
			subItems = new ArrayList<CategoryItemBase >();
			// Logs this.toString() so the failing entry can be identified.
			LogWriter.logError("_members is: " + this.toString(), ex);
		}
	}
	//endregion constructor======================================================

	//region fields =======================================================
	public List<CategoryItemBase> getSubItems() {
		return subItems;
	}

	public Bitmap getImage() {
		// Categories have no image here; subclasses may override this.
		return null;
	}

	@Override
	public CategoryItemBase.ECategoryItemType getItemType() {
		return CategoryItemBase.ECategoryItemType.CATEGORY;
	}
	//endregion fields =======================================================

	//region methods =======================================================
	@Override
	public void attachBook(IPhraseBook phrasebook) {
		// The category does not keep the book itself; it only passes it on, and Phrase.attachBook
		// stores it at the leaves.
		for (CategoryItemBase item : getSubItems()) {
			item.attachBook(phrasebook);
		}
	}

	@Override
	public void setContext(IPhraseContext context) {
		// Stores the context on the category first, then on each child, so the whole subtree
		// shares one instance.
		super.setContext(context);
		for (CategoryItemBase item : getSubItems()) {
			item.setContext(context);
		}
	}
	//endregion methods =======================================================

	//region implements ICategory ======================================
	@Override
	public String getTitle() {
		// The title is the TEXT field, read through the cached getText.
		return getText();
	}
	//endregion implements ICategory ===================================
}
