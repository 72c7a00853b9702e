// Stand-in (stubs/) for AMap's camera change (map SDK, not to be had here).
package com.amap.api.maps;

public class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
