/*
 * Extra phrasebook data reduced to one integer type, parsed from a JSON string.
 */
package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.entities.JFields;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.log.LogWriter;

import org.json.JSONObject;

public class PhrasebookData {

	private final int type;

	public PhrasebookData(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Never returns null: empty input, malformed JSON and a missing PHRASEBOOK_TYPE key all give
	 * type 0. For example, the text {"pbType":2} gives type 2.
	 */
	public static PhrasebookData parse(String json) {
		PhrasebookData pbData;
		if (StringHelper.isEmpty(json))
			pbData = new PhrasebookData(0);
		else {
			try {
				JSONObject jsonObj = new JSONObject(json);
				pbData = new PhrasebookData(jsonObj.optInt(JFields.PHRASEBOOK_TYPE, 0));
			} catch (Exception e) {
				// A parse error is logged and replaced by type 0, so getData callers never see the
				// exception.
				LogWriter.logException(e);
				pbData = new PhrasebookData(0);
			}
		}
		return pbData;
	}
}
