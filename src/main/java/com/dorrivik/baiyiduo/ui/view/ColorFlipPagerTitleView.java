/*
 * A pager tab title whose text stays at 18 sp whether selected or deselected, because both
 * overrides replace the superclass callbacks without calling them. It also stores a change-percent
 * value, 0.5 by default, with a getter and setter.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.content.Context;

public class ColorFlipPagerTitleView extends ScaleTransitionPagerTitleView {

    private float mChangePercent = 0.5f; //颜色改变一半的百分比

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextSize(18);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(18);
    }


    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float changePercent) {
        mChangePercent = changePercent;
    }
}
