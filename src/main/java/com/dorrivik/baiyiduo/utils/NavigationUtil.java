/*
 * Builds a route-planning URI for a map app and opens it with ACTION_VIEW, restricted to that
 * app's package. Each public method puts the destination coordinates and the URL-encoded place
 * name into its app's URI format and adds this app's package name as the source. open then checks
 * that the package is installed and shows a toast with the app's name when it is not. Callers must
 * pass coordinates in the system that each method's comment names.
 */
package com.dorrivik.baiyiduo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorrivik.baselibrary.utils.ToastUtil;

/**
 * Starts route planning to a place in the installed map apps (AMap, Baidu, Tencent).
 */
public class NavigationUtil {

    static final String GAODE_PACKAGE = "com.autonavi.minimap";
    static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    static final String TENGXUN_PACKAGE = "com.tencent.map";

    /**
     * AMap, GCJ-02 coordinates.
     */
    public static void gaoDe(Context activity, String lng, String lat, String address) {
        // Note the argument order: longitude comes before latitude here, unlike in the other two
        // methods.
        open(activity, GAODE_PACKAGE, "高德地图", "amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(address) + "&dev=0&t=0");
    }

    /**
     * Baidu map, BD-09 coordinates.
     */
    public static void goToBaiduActivity(Context activity, String address, String lat, String lng) {
        // The address is encoded so that characters such as "|", "&" or spaces in the name cannot
        // break the URI's parameters.
        open(activity, BAIDU_PACKAGE, "百度地图", "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(address) + "&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName());
    }

    /**
     * Tencent map, GCJ-02 coordinates.
     */
    public static void gotoTengxun(Context activity, String address, String lat, String lng) {
        open(activity, TENGXUN_PACKAGE, "腾讯地图", "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=CurrentLocation&to="
                + Uri.encode(address) + "&tocoord=" + lat + "," + lng + "&referer=" + activity.getPackageName());
    }

    static void open(Context context, String packageName, String appName, String uri) {
        if (!isInstalled(context, packageName)) {
            ToastUtil.show("请先安装" + appName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs NEW_TASK; an Activity starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the test.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
