// Stand-in for com.dueeeke.videoplayer.util.L (DKPlayer, served only with another API): the
// player's log helper.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {

    private static final String TAG = "DKPlayer";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
