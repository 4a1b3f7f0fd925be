// Stand-in for the AMap (Gaode) map SDK (map renderer, native only):
// where the camera looks:
// its centre (null before any move) and zoom level.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
