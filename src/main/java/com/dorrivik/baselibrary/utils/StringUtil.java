package com.dorrivik.baselibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String checks and the display forms of money, names and card numbers.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNoEmpty(String str) {
        return !isEmpty(str);
    }

    /** A money text as it is, or "0" when there is none. */
    public static String getStr(String money) {
        return isEmpty(money) ? "0" : money;
    }

    /** A money text with two decimals, rounded half up: "40" gives "40.00", "19.8" gives "19.80". */
    public static String get2Str(String money) {
        if (isEmpty(money)) {
            return "0.00";
        }
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getDateStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Hides the middle of a name: "张三丰" gives "张*丰", "张三" gives "张*". */
    public static String hindMiddle(String name) {
        if (isEmpty(name) || name.length() < 2) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /** Keeps the first 4 and last 4 characters of an ID card number. */
    public static String desensitizeIdCard(String idCard) {
        if (isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /** A bank card number shown by its last four digits: "**** **** **** 1234". */
    public static String replaceStr(String cardNo) {
        if (isEmpty(cardNo) || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /** A tax number: exactly 18 letters and digits. */
    public static boolean is18DigitLetterCombination(String str) {
        return str != null && str.matches("[0-9A-Za-z]{18}");
    }
}
