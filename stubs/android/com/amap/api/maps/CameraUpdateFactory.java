// Stand-in (stubs/) for AMap's camera factory (map SDK, not to be had here).
package com.amap.api.maps;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
