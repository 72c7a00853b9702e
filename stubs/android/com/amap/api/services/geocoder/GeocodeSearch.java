// Stand-in (stubs/) for AMap's geocoder (search SDK, not to be had here): a point answers with the
// address set for this machine (AMapLocationClient.setStandInLocation), else with its coordinates.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            LatLonPoint p = query.getPoint();
            AMapLocation here = AMapLocationClient.currentLocation();
            String address;
            // Unlike AMap, which looks the point up online, only a point within 0.01 degrees of
            // this machine's location gets its address; any other gets "longitude,latitude" text.
            if (Math.abs(here.getLatitude() - p.getLatitude()) < 0.01 && Math.abs(here.getLongitude() - p.getLongitude()) < 0.01) {
                address = here.getAddress();
            } else {
                address = String.format(Locale.US, "%.6f,%.6f", p.getLongitude(), p.getLatitude());
            }
            // 1000 is AMap's success code
            listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(address)), 1000);
        });
    }
}
