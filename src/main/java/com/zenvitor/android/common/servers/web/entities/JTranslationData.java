/*
 * Translation metadata parsed from a JSON string, with lazily cached order name and time.
 */
package com.zenvitor.android.common.servers.web.entities;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONException;

public class JTranslationData extends JsonEntry {
    private String orderName;
    private String time;
    public JTranslationData(final String json) throws JSONException {
        super(json);
    }
    /**
     * Empty entry used when the source text fails to parse.
     */
    public JTranslationData(){}
    /**
     * Unlike getTime, no default argument is passed to getString here.
     */
    public String getOrderName() {
        if (orderName == null)
            orderName = getString("orderName");
        return orderName;
    }

    /**
     * When the translation was made, as the server wrote it.
     */
    public String getTime() {
        if (time == null)
            time = getString("time", "");
        return time;
    }
}
