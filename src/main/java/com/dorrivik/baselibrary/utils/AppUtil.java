/*
 * Converts dp to pixels, reads the screen width, and wraps HTML fragments into a whole page.
 */
package com.dorrivik.baselibrary.utils;

import android.content.Context;

public class AppUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, so 28
        // px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Wraps an HTML fragment in a page whose pictures fit the screen width. */
    public static String getHtmlData(String bodyHTML) {
        // The viewport fits the page to the device and blocks zoom; the style caps each image at
        // the page width.
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
