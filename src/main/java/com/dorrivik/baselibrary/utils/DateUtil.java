/*
 * Date helpers built on Calendar and on a new SimpleDateFormat in the default locale for each
 * call. The String overload of formatDate turns server text into milliseconds or a Date, then
 * formats it with the caller's pattern.
 */
package com.dorrivik.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentDate(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Reformats a date the server sent, either as milliseconds or as "yyyy-MM-dd HH:mm:ss"
     * (or its leading part); text in neither form is returned as it is.
     */
    public static String formatDate(String date, String pattern) {
        if (StringUtil.isEmpty(date)) {
            return "";
        }
        // Only a run of ten or more digits counts as a timestamp, and it is read as milliseconds.
        if (date.matches("\\d{10,}")) {
            return formatDate(Long.parseLong(date), pattern);
        }
        String full = "yyyy-MM-dd HH:mm:ss";
        // The parse pattern is cut to the input's length. A 10-character input is parsed with
        // yyyy-MM-dd, a 16-character one with yyyy-MM-dd HH:mm, and longer input uses the whole
        // pattern.
        String source = date.length() < full.length() ? full.substring(0, date.length()) : full;
        try {
            Date parsed = new SimpleDateFormat(source, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The current month, 1 to 12. */
    public static int getMonth() {
        // Calendar.MONTH counts from zero, with January as 0, so one is added.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
