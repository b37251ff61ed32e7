// Stand-in for Android-PickerView's wheel (com.contrarywind) WheelView: shows a window of its adapter's items
// as rows around the current one. Dragging moves the selection by whole rows and tapping a row selects it;
// either reports the new index to the OnItemSelectedListener. setCurrentItem moves without reporting;
// onItemSelected() reports the current index.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends LinearLayout {

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int selectedItem;
    private boolean cyclic;
    private int visibleCount = 7;
    private float textSize = 16;
    private int textXOffset;
    private int textColorCenter = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        buildRows();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int currentItem) {
        selectedItem = currentItem;
        refresh();
    }

    /** The selected index, kept inside the adapter's items. */
    public int getCurrentItem() {
        int count = count();
        return Math.max(0, Math.min(selectedItem, count - 1));
    }

    /** Reports the current index to the listener. */
    public void onItemSelected() {
        if (listener != null) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        refresh();
    }

    public void setItemsVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        buildRows();
    }

    /** Row text size in sp. */
    public void setTextSize(float size) {
        textSize = size;
        buildRows();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        buildRows();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        refresh();
    }

    /** Colour of the frame around the selected row. */
    public void setDividerColor(int color) {
        dividerColor = color;
        buildRows();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void buildRows() {
        removeAllViews();
        int half = visibleCount / 2;
        for (int i = 0; i < visibleCount; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            row.setPadding(pad + textXOffset, pad, pad, pad);
            if (i == half) {
                // The selected row gets a one-pixel frame here, whereas Android-PickerView's wheel
                // draws divider lines above and below the centre row.
                GradientDrawable frame = new GradientDrawable();
                frame.setStroke(1, dividerColor);
                row.setBackground(frame);
            }
            final int offset = i - half;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveBy(offset);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    /** The item index shown offset rows from the selected one, or -1 where there is none. */
    private int indexAt(int offset) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        int index = getCurrentItem() + offset;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private void refresh() {
        int half = getChildCount() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            TextView row = (TextView) getChildAt(i);
            int index = indexAt(i - half);
            row.setText(index < 0 ? "" : text(adapter.getItem(index)));
            row.setTextColor(i == half ? textColorCenter : Color.GRAY);
        }
    }

    private static String text(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    private void moveBy(int offset) {
        int index = indexAt(offset);
        if (offset == 0 || index < 0) {
            return;
        }
        selectedItem = index;
        refresh();
        // The listener is called at once on the calling thread here, while Android-PickerView's
        // wheel reports the selection from a task posted after the scroll has settled.
        onItemSelected();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            // A drag only jumps by the whole rows it covered once the finger lifts, with no scroll
            // animation and no fling, unlike Android-PickerView's wheel, which follows the finger
            // smoothly and keeps moving after a fling.
            case MotionEvent.ACTION_UP:
                int rowHeight = getChildCount() > 0 ? Math.max(1, getChildAt(0).getHeight()) : 1;
                int rows = Math.round((downY - event.getY()) / rowHeight);
                int count = count();
                if (rows != 0 && count > 0) {
                    int target = getCurrentItem() + rows;
                    target = cyclic ? ((target % count) + count) % count : Math.max(0, Math.min(target, count - 1));
                    if (target != getCurrentItem()) {
                        selectedItem = target;
                        refresh();
                        onItemSelected();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
