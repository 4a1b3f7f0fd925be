// Stand-in for the AMap (Gaode) location SDK (location device, native only):
// hears location results.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
