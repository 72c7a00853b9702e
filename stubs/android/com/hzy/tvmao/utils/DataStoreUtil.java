// Stand-in (stubs/) for the Kookong infrared code library (com.hzy.tvmao.utils), not served: its small
// key-value store, kept for the life of the process.
package com.hzy.tvmao.utils;

import java.util.HashMap;
import java.util.Map;

public class DataStoreUtil {
    private static final DataStoreUtil INSTANCE = new DataStoreUtil();
    private final Map<String, String> values = new HashMap<>();

    public static DataStoreUtil i() {
        return INSTANCE;
    }

    public synchronized String getString(String key, String def) {
        String v = values.get(key);
        return v == null ? def : v;
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }
}
