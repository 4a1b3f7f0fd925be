// Stand-in for the AMap (Gaode) location SDK (location device, native only):
// how the client locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;
    boolean needAddress = true;
    private AMapLocationMode locationMode;
    private boolean locationCacheEnable;

    public enum AMapLocationMode {
        Battery_Saving
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        // Only stored here; AMap chooses its location sources by this mode.
        locationMode = mode;
        return this;
    }

    /** Time between two results while locating, in milliseconds. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** Whether results carry the city and address. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
        return this;
    }
}
