/*
 * Reads the width and height in pixels from the context's display metrics, which follow the
 * current orientation.
 */
package com.dorrivik.baselibrary.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
