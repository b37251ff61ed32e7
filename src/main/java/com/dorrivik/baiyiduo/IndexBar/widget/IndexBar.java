/*
 * Tags, sorts and indexes a city list, then turns touches on the letter column into list scrolls.
 * setmSourceDatas tags and sorts the caller's list in place, and in real-index mode rebuilds the
 * drawn letters from the tags present. onDraw gives each letter an equal slot of the height.
 * onTouchEvent maps a touch to a slot, and getPosByTag finds the first city with that tag. The
 * setters chain, and setNeedRealIndex must come before setmSourceDatas, since the flag is read
 * only there.
 */
package com.dorrivik.baiyiduo.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrivik.baiyiduo.bean.CityBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The letter bar beside the city list. Given the list, it tags each city with the first letter of
 * its name's pinyin ("#" when there is none) and sorts the list by tag (cities of one letter keep
 * their order). Touching a letter shows it in the pressed-hint view and scrolls the list to its
 * first city. With needRealIndex only the letters that occur are shown, else A-Z and #.
 */
public class IndexBar extends View {

    /**
     * The order of this array ranks the tags in the sort, so "#" at index 26 places cities without
     * a letter last.
     */
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * The letters drawn, one equal slot each. It is replaced only when setmSourceDatas runs in
     * real-index mode.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    /**
     * The caller's list itself, sorted in place. Scroll positions index into it, so the
     * RecyclerView must show this same list in this order.
     */
    private List<CityBean> mSourceDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp in pixels for this display. Centre alignment makes the x passed to drawText the
        // middle of each letter.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<CityBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        for (CityBean bean : mSourceDatas) {
            // A null name counts as empty. A name whose transliteration starts with a digit, such
            // as "3", fails the [A-Z] test and gets "#".
            String target = bean.getTarget() == null ? "" : toLatin.transliterate(bean.getTarget().trim());
            String first = target.isEmpty() ? "#" : target.substring(0, 1).toUpperCase(Locale.ROOT);
            bean.setTag(first.matches("[A-Z]") ? first : "#");
        }
        // Collections.sort is stable. Every tag is A-Z or "#", so indexOf never returns -1 here.
        Collections.sort(mSourceDatas, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean o1, CityBean o2) {
                return Integer.compare(Arrays.asList(INDEX_STRING).indexOf(o1.getTag()), Arrays.asList(INDEX_STRING).indexOf(o2.getTag()));
            }
        });
        // Tags are added in first-seen order, which after the sort is bar order. An empty list
        // leaves no letters, so nothing is drawn and touches go to View.
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            for (CityBean bean : mSourceDatas) {
                if (!mIndexDatas.contains(bean.getTag())) {
                    mIndexDatas.add(bean.getTag());
                }
            }
        }
        requestLayout();
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Example: 540 px of height and 27 letters give 20 px per slot.
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Centres the letter vertically in its slot. Ascent is negative, so ascent -11 and
            // descent 3 put the baseline 4 px below the slot middle.
            float baseline = getPaddingTop() + gap * i + gap / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        // With 20 px slots, y 45 gives slot 2, "C" on the full bar. Touches past either end are
        // clamped to the first or last slot.
        int index = (int) ((event.getY() - getPaddingTop()) / gap);
        index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String tag = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                int position = getPosByTag(tag);
                // -1 means no city has this letter or no list was set. The hint still shows but
                // nothing scrolls; offset 0 puts the city at the top.
                if (mLayoutManager != null && position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                return true;
            // Up and cancel hide the hint again.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }

    /**
     * Linear search; after the sort, the first match is the start of that letter's group.
     */
    private int getPosByTag(String tag) {
        if (mSourceDatas == null) {
            return -1;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getTag())) {
                return i;
            }
        }
        return -1;
    }
}
