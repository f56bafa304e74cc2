/*
 * Keeps instances in a map keyed by their simple class name, so registering a second instance of
 * the same class replaces the first.
 */
package com.zenvitor.android.common.installation;

import java.util.HashMap;
import java.util.Map;

public class HandlersConnector<V> {
    private final Map<String, V> handlersByName;

    public HandlersConnector() {
        handlersByName = new HashMap<String, V>();
    }

    public void register(V instance) {
        String className = instance.getClass().getSimpleName();
        handlersByName.put(className, instance);
    }
}
