// Stand-in (stubs/) for AMap's location client: no positioning service here, it reports the
// location set for this machine (setStandInLocation; a default otherwise) on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static double standInLatitude = 39.908722;
    private static double standInLongitude = 116.397499;
    private static String standInAdCode = "110101";
    private static String standInCity = "北京市";
    private static String standInAddress = "北京市东城区东长安街";

    /** Sets the location this machine reports (latitude, longitude, AMap adcode, city, address). */
    public static void setStandInLocation(double latitude, double longitude, String adCode, String city, String address) {
        standInLatitude = latitude;
        standInLongitude = longitude;
        standInAdCode = adCode;
        standInCity = city;
        standInAddress = address;
    }

    /** The location this machine reports, as a fresh fix. */
    public static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("stand-in");
        location.setLatitude(standInLatitude);
        location.setLongitude(standInLongitude);
        location.setAdCode(standInAdCode);
        location.setCity(standInCity);
        location.setAddress(standInAddress);
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        return location;
    }

    public static String currentAddress() {
        return standInAddress;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    /**
     * The context is ignored and no location service is bound, unlike AMap's client, which needs
     * it to reach its service.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Instead of a real fix from AMap's service, the first report is posted to the main looper
     * with the location set for this machine.
     */
    public void startLocation() {
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };
}
