// Stand-in for the AMap (Gaode) map SDK (map renderer, native only):
// a change of the camera:
// a new zoom level and/or a new centre (null when unchanged).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final Float zoom;
    final LatLng target;

    CameraUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
