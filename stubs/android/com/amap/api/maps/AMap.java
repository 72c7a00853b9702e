// Stand-in (stubs/) for AMap's map controller (map SDK, not to be had here): no tiles; with the
// location dot on, it reports the location set for this machine every interval while its MapView
// is resumed, and a screenshot is a plain bitmap of the view's size.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private MyLocationStyle style = new MyLocationStyle();
    private OnMyLocationChangeListener locationListener;
    private boolean myLocationEnabled;
    private boolean resumed;
    private float zoom = 10f;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        // Only the zoom is kept; the view neither moves nor redraws, unlike AMap, which changes
        // the shown map.
        zoom = update.zoom;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        restart();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
        restart();
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        handler.post(() -> {
            // In place of the rendered map, the listener gets a flat fill at least 64 by 64
            // pixels, sent to both callbacks.
            int w = Math.max(mapView.getWidth(), 64);
            int h = Math.max(mapView.getHeight(), 64);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(Color.rgb(0xE6, 0xEE, 0xD9));
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        restart();
    }

    private void restart() {
        handler.removeCallbacks(tick);
        if (resumed && myLocationEnabled) {
            handler.post(tick);
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (locationListener != null) {
                locationListener.onMyLocationChange(AMapLocationClient.currentLocation());
            }
            handler.postDelayed(this, style.getInterval());
        }
    };
}
