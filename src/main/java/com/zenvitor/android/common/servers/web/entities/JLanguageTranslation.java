/*
 * Language translation entry from JSON; each getter reads its field on first call and caches it,
 * and the Data field holds a nested JSON string that is parsed into JTranslationData.
 */
package com.zenvitor.android.common.servers.web.entities;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class JLanguageTranslation extends JsonEntry {
    private String data;
    private String locale;
    private String titleSpoken;
    private String title;
    private JTranslationData translationData;

    public JLanguageTranslation(final JSONObject json){
        super(json);
    }

    public JLanguageTranslation(){}

    public String getTitle() {
        if (title == null)
            title = getString("Title", "");
        return title;
    }

    /**
     * Private because Data is only consumed as the raw text for getTranslationData.
     */
    private String getData() {
        if (data == null)
            data = getString("Data", "");
        return data;
    }

    public String getLocale() {
        if (locale == null)
            locale = getString("Locale", "");
        return locale;
    }

    public String getTitleSpoken() {
        if (titleSpoken == null)
            titleSpoken = getString("TitleSpoken", "");
        return titleSpoken;
    }

    public JTranslationData getTranslationData() {
        if (translationData == null){
            final String data = getData();
            // Unparseable Data falls back to an empty JTranslationData, so this getter does not
            // return null and the parse is tried only once.
            try {
                translationData = new JTranslationData(data);
            } catch (JSONException e) {
                translationData = new JTranslationData();
            }
        }
        return translationData;
    }
}
