// Stand-in (stubs/) for ShareSDK's store of the signed-in account of one platform.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    /**
     * Held in memory only here; ShareSDK's PlatformDb persists the account between runs.
     */
    private final Map<String, Object> values = new HashMap<>();

    void put(String key, String value) {
        values.put(key, value);
    }

    Map<String, Object> values() {
        return values;
    }

    public String get(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserName() {
        return get("nickname");
    }
}
