package com.zendavo.wleducation.utils.AMap;

import com.amap.api.location.AMapLocation;

/**
 * Helpers around AMap's location result.
 */
public class MapUtils {

    /**
     * The city parameter of the weather lookup: the fix's area code (adcode).
     */
    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            return null;
        }
        return location.getAdCode();
    }
}
