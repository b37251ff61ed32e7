package com.dorrivik.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TellUtil {

    /** Calls the number; callers hold the CALL_PHONE permission first. */
    public static void tell(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
