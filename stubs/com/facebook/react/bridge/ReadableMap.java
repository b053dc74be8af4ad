/* Stand-in for React Native's ReadableMap (see README): the map of a JS call's arguments. */
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A mutable HashMap here; React Native's ReadableMap is a read-only interface.
 */
public class ReadableMap extends HashMap<String, Object> {
    public static ReadableMap of(Object... keysAndValues) {
        ReadableMap map = new ReadableMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public String getString(String name) {
        return (String) get(name);
    }

    public boolean getBoolean(String name) {
        return (Boolean) get(name);
    }
}
