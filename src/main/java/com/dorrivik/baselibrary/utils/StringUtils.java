package com.dorrivik.baselibrary.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isNotEmpty(String str) {
        return !StringUtil.isEmpty(str);
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The size of the file at path as text, e.g. "512B", "1.50KB", "2.25MB". */
    public static String getFileSize(String path) {
        return FileSizeUtil.formatSize(new File(path).length());
    }
}
