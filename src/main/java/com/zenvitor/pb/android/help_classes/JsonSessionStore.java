/*
 * Keeps a process-wide JSON map of string values. The map is loaded once from the session store's
 * vocab binding and written back there by save() after any put.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.help_classes.url.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSessionStore {
    public static final JsonSessionStore INSTANCE = new JsonSessionStore();

    private boolean dirty;
    private JSONObject data;

    private JsonSessionStore(){
        try {
            // Missing or unparsable stored text leaves an empty map instead of failing
            // construction.
            data = new JSONObject(AppConfig.DEFAULT.getSessionStore().getVocabBinding("{}"));
        } catch (Exception e) {
            AppLogger.logException(e);
            data = new JSONObject();
        }
    }

    public void put(String key, String value) throws JSONException {
        data.put(key, value);
        dirty = true;
    }

    public String get(String key){
        // Returns null for an absent key.
        return data.optString(key, null);
    }

    public void save(){
        if (dirty){
            AppConfig.DEFAULT.getSessionStore().setVocabBinding(data.toString());
        }
    }

}
