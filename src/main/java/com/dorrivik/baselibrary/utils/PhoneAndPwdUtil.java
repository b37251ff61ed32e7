package com.dorrivik.baselibrary.utils;

public class PhoneAndPwdUtil {

    /** A mainland mobile number, as StringUtils.isMobile. */
    public static boolean isPhone(String phone) {
        return StringUtils.isMobile(phone);
    }
}
