package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.serialization.JsonEntry.IListCreator;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Builds translation-language entries for JsonHelper.parseList.
 */
final class TransLanguagesCreator implements IListCreator {

    @Override
    public List<LanguageUser> createList() {
        return new ArrayList<LanguageUser>();
    }

    @Override
    public Object create(String key, JSONObject json){
        return createItem(key, json);
    }

    /**
     * A malformed entry is logged and returned as null instead of aborting the whole list.
     */
    public LanguageUser createItem(String key, JSONObject json){
        LanguageUser language;
        try {
            language = LanguageUser.fromJson(json);
        } catch (Exception e) {
            language = null;
            AppLogger.logThrowable2(e);
        }
        return language;
    }
}
