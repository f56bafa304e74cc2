/*
 * Parses a parameter string into TextValue entries. Unlike StringMap, it wraps values as read and
 * does not unescape them.
 */
package com.zenvitor.pb.android.model.maps;

import com.zenvitor.android.common.entities.interfaces.INotifier;

import java.util.Map;

public class TextValueMap extends TextMapBase<TextValue> {
    @Override
    protected void applyLevel(Map<String, String> pairs, int level) {
        switch (level){
            case 1:
                for (Map.Entry<String, String> entry : pairs.entrySet())
                    entries.put(entry.getKey(), new TextValue(entry.getValue()));
                break;
        }
    }

    public static TextValueMap create(INotifier owner, String params){
        return init(new TextValueMap(), owner, params);
    }
}
