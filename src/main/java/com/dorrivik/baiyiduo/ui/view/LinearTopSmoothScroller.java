package com.dorrivik.baiyiduo.ui.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls a list until the target item is at the top; slow makes it move at a quarter speed.
 */
public class LinearTopSmoothScroller extends LinearSmoothScroller {

    private final boolean slow;

    public LinearTopSmoothScroller(Context context, boolean slow) {
        super(context);
        this.slow = slow;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        float speed = super.calculateSpeedPerPixel(displayMetrics);
        return slow ? speed * 4 : speed;
    }
}
