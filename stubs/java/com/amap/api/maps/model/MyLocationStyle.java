// Stand-in for the AMap (Gaode) map SDK (map renderer, native only):
// how the map's own
// location layer is shown and how often it locates.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private long interval;
    private int myLocationType;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
