package com.dorrivik.baselibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DistanceUtil {

    /** A distance in metres as text: below 1000 "850m", else kilometres with one decimal "1.3km". */
    public static String formatDistance(String meters) {
        if (StringUtil.isEmpty(meters)) {
            return "";
        }
        BigDecimal m = new BigDecimal(meters.trim());
        if (m.compareTo(new BigDecimal(1000)) < 0) {
            return m.setScale(0, RoundingMode.HALF_UP).toPlainString() + "m";
        }
        return m.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP).toPlainString() + "km";
    }
}
