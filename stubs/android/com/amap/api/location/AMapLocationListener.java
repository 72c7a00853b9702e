// Stand-in (stubs/) for AMap's location callback (device location service, not to be had here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
