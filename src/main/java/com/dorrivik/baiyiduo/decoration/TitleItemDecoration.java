/*
 * startsGroup is the only rule: an item begins a group when its tag differs from the one before
 * it. getItemOffsets reserves mTitleHeight above such items, and onDraw paints a #F2F2F2 bar with
 * the tag into that space. Positions index straight into mDatas, so it must be the list the
 * adapter shows, with tags set before layout.
 */
package com.dorrivik.baiyiduo.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.bean.CityBean;

import java.util.List;

/**
 * Draws the index letter (the tag) as a title bar above the first item of each group of the list.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private final List<CityBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;

    public TitleItemDecoration(Context context, List<CityBean> datas) {
        mDatas = datas;
        // The bar is 30dp tall and the letter 16sp, both turned into pixels once here.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    private boolean startsGroup(int position) {
        // Out-of-range positions or a null tag get no title, which also covers views without a
        // valid layout position.
        if (position < 0 || position >= mDatas.size() || mDatas.get(position).getTag() == null) {
            return false;
        }
        // For tags A, A, B, positions 0 and 2 start groups and position 1 does not.
        return position == 0 || !mDatas.get(position).getTag().equals(mDatas.get(position - 1).getTag());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The layout position is used because it matches the list index the offsets were
            // computed from.
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (startsGroup(position)) {
                // The bar ends at the child's top less its top margin, filling the space
                // getItemOffsets reserved.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                mPaint.setColor(Color.parseColor("#F2F2F2"));
                c.drawRect(left, bottom - mTitleHeight, right, bottom, mPaint);
                String tag = mDatas.get(position).getTag();
                mPaint.setColor(Color.parseColor("#666666"));
                mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
                // Text starts 30 px past the child's left padding. The baseline sits half the
                // spare height above the bar's bottom: with a 90 px bar and 40 px text it is 25 px
                // up.
                c.drawText(tag, left + child.getPaddingLeft() + 30, bottom - (mTitleHeight - mBounds.height()) / 2f, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The title height goes on top only, and only for group starts.
        outRect.set(0, startsGroup(position) ? mTitleHeight : 0, 0, 0);
    }
}
