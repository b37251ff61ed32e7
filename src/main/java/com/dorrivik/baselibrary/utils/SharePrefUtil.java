/*
 * Wraps one private SharedPreferences file named by FILE, fetched anew from the context on every
 * call. Writes go through apply, which updates memory at once and writes to disk in the
 * background. A read straight after a save therefore already sees the new value.
 */
package com.dorrivik.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (uid, token, location, flags), all in one preferences file.
 */
public class SharePrefUtil {

    private static final String FILE = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
