package com.dorrivik.baiyiduo.utils;

/**
 * Drops a second tap on the same view that comes within MIN_CLICK_DELAY_TIME of the first.
 */
public class ButtonClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastClick(int buttonId) {
        long time = System.currentTimeMillis();
        boolean fast = buttonId == lastButtonId && time - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        lastButtonId = buttonId;
        return fast;
    }
}
