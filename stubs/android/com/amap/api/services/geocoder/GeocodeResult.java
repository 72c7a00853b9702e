// Stand-in (stubs/) for AMap's geocode result (search SDK, not to be had here; never produced).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
