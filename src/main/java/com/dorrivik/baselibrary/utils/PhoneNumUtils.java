package com.dorrivik.baselibrary.utils;

public class PhoneNumUtils {

    /** Hides digits 4 to 7 of a phone number: "13812345678" gives "138****5678". */
    public static String hindMiddle(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
