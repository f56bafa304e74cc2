/*
 * Phrasebook entity backed by JSON through JsonEntry. It exposes its state, id, languages, content
 * orders, main locale and nested data through getters that read a key on the first call and then
 * return the cached value. A missing state defaults to ON. Missing data defaults to an empty
 * string, which parses to type 0. Content orders are filtered to known codes, and a failure while
 * reading them is logged instead of thrown.
 */
package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.entities.JFields;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class PhraseBook extends JsonEntry implements IPhraseBook {

	//region members=======================================================
	protected PhrasebookData data;
	protected EPhraseBookState state;
	protected Integer id;
	protected String nameText;
	protected String icon;
	protected String icon2x;
	protected String mainLocale;
	protected List<String> languages;
	protected List<String> products;
	protected List<EPhraseBookContentOrder> contentOrders;
	//endregion members================================================

	//region constructor=======================================================
	protected PhraseBook() {
	}
	//endregion constructor=======================================================

	//region fields ======================================================
	@Override
	public EPhraseBookState getState() {
		if (state == null)
			state = EPhraseBookState.fromValue(getInt(JFields.PHRASEBOOK_STATE, EPhraseBookState.ON.getValue()));
		return state;
	}

	@Override
	public int getId() {
		if (id == null)
			id = getInt(JFields.ID);
		return id;
	}

	@Override
	public List<String> getAvailableLanguages() {
		if (languages == null)
			languages = JsonHelper.toStringList(getJsonArray(JFields.PHRASEBOOK_AVAILABLE_LANGUAGES));
		return languages;
	}

	@Override
	public List<EPhraseBookContentOrder> getContentOrders() {
		if(contentOrders == null) {
			// The list is assigned before parsing, so a failure partway through keeps the orders
			// read so far, and the array is never read again. For example, codes [1, 3, 8] give
			// TRANSLATION and TEXT.
			contentOrders = new LinkedList<EPhraseBookContentOrder>();
			try {
				JSONArray contentOrdersIds = getJsonArray(JFields.CONTENT_ORDER);
				for(int i = 0; i < contentOrdersIds.length(); i++) {
					// unknown codes are left out, since the text builders switch on each order
					EPhraseBookContentOrder order = EPhraseBookContentOrder.fromValue(((Integer) contentOrdersIds.get(i)).intValue());
					if (order != null)
						contentOrders.add(order);
				}
			} catch (Exception e) {
				LogWriter.logException(e);
			}
		}
		return contentOrders;
	}

	@Override
	public String getMainLocale() {
		if (mainLocale == null)
			mainLocale = getString(JFields.MAIN_LOCALE);
		return mainLocale;
	}

	@Override
	public PhrasebookData getData() {
		if (data == null)
			data = PhrasebookData.parse(getString(JFields.PHRASEBOOK_DATA, ""));
		return data;
	}
	//endregion fields ======================================================

}
