package com.zenvitor.android.common.servers.web.entities;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONException;

/**
 * Parsed contents of a translation's Data string.
 */
public class JTranslationData extends JsonEntry {
    private String orderName;
    public JTranslationData(final String json) throws JSONException {
        super(json);
    }
    public JTranslationData(){}
    public String getOrderName() {
        if (orderName == null)
            orderName = getString("orderName");
        return orderName;
    }
}
