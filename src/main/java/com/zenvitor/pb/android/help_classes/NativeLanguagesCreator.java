/*
 * Tells JsonHelper.parseList how to build the native-languages list: an empty ArrayList, then one
 * LanguageUser per JSON object.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.serialization.JsonEntry.IListCreator;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class NativeLanguagesCreator implements IListCreator {

    @Override
    public List<LanguageUser> createList() {
        return new ArrayList<LanguageUser>();
    }

    @Override
    public LanguageUser createItem(String key, JSONObject json){
        LanguageUser language;
        try {
            language = LanguageUser.fromJson(json);
        } catch (Exception e) {
            // A malformed entry is logged and yields null instead of aborting the whole list.
            language = null;
            AppLogger.logException(e);
        }
        return language;
    }
}
