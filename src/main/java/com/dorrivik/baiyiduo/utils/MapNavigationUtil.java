package com.dorrivik.baiyiduo.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/**
 * Route planning in the installed map apps, latitude first; Baidu wants BD-09 (see GCJ2BD).
 */
public class MapNavigationUtil {

    private Context context;

    public MapNavigationUtil(Context context) {
        this.context = context;
    }

    public void goToGaodeMap(String lat, String lng, String address) {
        NavigationUtil.gaoDe(context, lng, lat, address);
    }

    public void goToBaiduMap(String lat, String lng, String address) {
        NavigationUtil.goToBaiduActivity(context, address, lat, lng);
    }

    public void goToTengxunMap(String lat, String lng, String address) {
        NavigationUtil.gotoTengxun(context, address, lat, lng);
    }

    /**
     * GCJ-02 (AMap) to BD-09 (Baidu).
     */
    public static LatLng GCJ2BD(LatLng latLng) {
        double[] bd = LngLonUtil.gcj02_To_Bd09(latLng.latitude, latLng.longitude);
        return new LatLng(bd[0], bd[1]);
    }
}
