/*
 * Common base for the nodes of a phrasebook category tree, backed by a JSON object through
 * JsonEntry. The id and text are read from the ID and TEXT keys on first access and then cached in
 * fields. Later changes to the JSON are therefore not seen. Subclasses report their kind through
 * ECategoryItemType and decide how a phrasebook is attached.
 */
package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.entities.JFields;
import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONObject;

public abstract class CategoryItemBase extends JsonEntry {
	//region members ===================================================
	protected Integer id;
	protected String text;
	/**
	 * Public, and also set through setContext. Category.setContext overrides the setter to pass
	 * the context down.
	 */
	public IPhraseContext context;
	//endregion members ===================================================

	protected CategoryItemBase() {
	}

	//region constructor ===================================================
	public CategoryItemBase(JSONObject jsonObj) {
		super(jsonObj);
	}
	//endregion constructor ===================================================

	//region fields ===================================================
	public abstract ECategoryItemType getItemType();

	public int getId() {
		// A null Integer means the value has not been read yet. The first call caches it, so later
		// calls skip the JSON lookup.
		if (id == null)
			id = getInt(JFields.ID);
		return id;
	}

	public IPhraseContext getContext() {
		return context;
	}

	public void setContext(IPhraseContext context) {
		this.context = context;
	}

	public String getText() {
		// Same lazy caching as getId. If the lookup gives null, the next call looks it up again.
		if (text == null)
			text = getString(JFields.TEXT);
		return text;
	}

	public abstract String getTitle();
	//endregion fields ===================================================

	//region methods ===================================================
	public abstract void attachBook(IPhraseBook phrasebook);
	//endregion methods ===================================================

	public enum ECategoryItemType {

		/**
		 * The explicit codes keep getValue stable even if the constants are reordered.
		 */
		CATEGORY(0),
		PHRASE(1),
		SYSTEM(2);

		private final int value;

		ECategoryItemType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}
}
