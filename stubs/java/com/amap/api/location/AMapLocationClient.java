// Stand-in for the AMap (Gaode) location SDK (location device, native only):
// the client. There is no
// location device: the position comes from the system properties sanjie.location.latitude and
// sanjie.location.longitude (and sanjie.location.city). While started, it reports to the listener
// on the main looper at once and then every interval; without the properties each report is a
// failure with error code 12 (no location permission or position) and no coordinates.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION = 12;
    private static final int LOCATION_TYPE_GPS = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = currentLocation();
            // Scheduled before reporting, so a listener that stops the client also stops the next report.
            handler.postDelayed(this, option.interval);
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentLocation() {
        String latitude = System.getProperty("sanjie.location.latitude");
        String longitude = System.getProperty("sanjie.location.longitude");
        AMapLocation location = new AMapLocation("lbs");
        if (latitude == null || longitude == null) {
            location.errorCode = ERROR_NO_LOCATION;
            location.errorInfo = "no location: permission missing or no position available";
            return location;
        }
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        // Always GPS here, even in Battery_Saving mode, which in AMap uses the network only.
        location.locationType = LOCATION_TYPE_GPS;
        if (option.needAddress) {
            location.city = System.getProperty("sanjie.location.city", "");
        }
        return location;
    }
}
