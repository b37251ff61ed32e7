/*
 * Shows a banner's position as one white text on a half-transparent black background, centred in
 * this layout. initIndicator resets to the first page, and the banner's Indicatorable callbacks
 * change count or position. Each change redraws through show().
 */
package com.dorrivik.baselibrary.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ymex.widget.banner.Indicatorable;

/**
 * The page indicator of a banner: shows "current/count", e.g. "2/5".
 */
public class TitleIndicatorLayout extends LinearLayout implements Indicatorable {

    private final TextView tvIndicator;
    private int count;
    private int position;

    public TitleIndicatorLayout(Context context) {
        this(context, null);
    }

    public TitleIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        tvIndicator = new TextView(context);
        tvIndicator.setTextColor(Color.WHITE);
        tvIndicator.setBackgroundColor(0x80000000);
        // Six dp in pixels, with a third of that as vertical padding; at density 3 that is 18 px
        // and 6 px.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tvIndicator.setPadding(pad, pad / 3, pad, pad / 3);
        addView(tvIndicator);
    }

    /**
     * Starts at the first of count pages.
     */
    public void initIndicator(int count) {
        this.count = count;
        this.position = 0;
        show();
    }

    @Override
    public void onBannerPageCount(int count) {
        this.count = count;
        show();
    }

    @Override
    public void onBannerSelected(int position) {
        this.position = position;
        show();
    }

    private void show() {
        // position starts at 0, so index 1 of 5 pages reads "2/5"; with no pages the layout is
        // hidden.
        tvIndicator.setText(count == 0 ? "" : (position + 1) + "/" + count);
        setVisibility(count == 0 ? GONE : VISIBLE);
    }
}
