package com.dorrivik.baiyiduo.utils;

/**
 * Coordinate conversion between GCJ-02 (AMap, Tencent) and BD-09 (Baidu).
 */
public class LngLonUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GCJ-02 to BD-09.
     *
     * @return {bd09 latitude, bd09 longitude}
     */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
