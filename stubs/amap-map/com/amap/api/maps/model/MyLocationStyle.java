// Stand-in for the AMap map SDK's MyLocationStyle (com.amap.api.maps.model): how the device's
// location dot is drawn. The plain map view draws no location dot, so it only takes the settings.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
