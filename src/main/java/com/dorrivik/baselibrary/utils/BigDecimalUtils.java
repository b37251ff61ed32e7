package com.dorrivik.baselibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact arithmetic on money and amount texts. An empty or null text counts as 0.
 */
public class BigDecimalUtils {

    private static BigDecimal of(String value) {
        return StringUtil.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    public static BigDecimal add(String v1, String v2) {
        return of(v1).add(of(v2));
    }

    public static BigDecimal subtract(String v1, String v2) {
        return of(v1).subtract(of(v2));
    }

    public static BigDecimal multiply(String v1, String v2) {
        return of(v1).multiply(of(v2));
    }

    /** v1 / v2, to ten decimals. */
    public static double divide(String v1, String v2) {
        return of(v1).divide(of(v2), 10, RoundingMode.HALF_UP).doubleValue();
    }

    /** Below 0 when v1 &lt; v2, 0 when equal in value ("1.0" and "1"), above 0 when v1 &gt; v2. */
    public static int compare(String v1, String v2) {
        return of(v1).compareTo(of(v2));
    }
}
