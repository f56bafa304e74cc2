/*
 * Key/value string map built from a parameter string parsed with a ParamsParser built on ':' and
 * '?'. Values are unescaped as they are stored, and the entries can be iterated as map entries.
 */
package com.zenvitor.pb.android.model.maps;

import com.zenvitor.android.common.entities.interfaces.INotifier;
import com.zenvitor.pb.android.model.ParamsParser;

import java.util.Iterator;
import java.util.Map;

public class StringMap extends TextMapBase<String> implements Iterable<Map.Entry<String, String>> {
    @Override
    protected void applyLevel(Map<String, String> pairs, int level) {
        switch (level){
            case 1:
                for (Map.Entry<String, String> entry : pairs.entrySet())
                    entries.put(entry.getKey(), ParamsParser.unescape(entry.getValue()));
                break;
        }
    }

    public static StringMap create(INotifier owner, String params){
        return init(new StringMap(), owner, params);
    }

    @Override
    public Iterator<Map.Entry<String, String>> iterator() {
        // Iterates the live HashMap in its own order, so remove through this iterator changes the
        // map.
        return entries.entrySet().iterator();
    }
}
