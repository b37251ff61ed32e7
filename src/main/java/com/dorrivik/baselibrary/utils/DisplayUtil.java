/*
 * Converts dp to pixels by handing the work to AppUtil.dip2px.
 */
package com.dorrivik.baselibrary.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return AppUtil.dip2px(context, dpValue);
    }
}
