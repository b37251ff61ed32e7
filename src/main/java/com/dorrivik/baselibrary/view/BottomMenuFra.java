/*
 * Builds the whole menu in code in onCreateView: a 50 dp row for each string in items, an 8 dp gap
 * in the space colour, and a last cancel row, stacked in a vertical LinearLayout. onStart then
 * pins the dialog window to the bottom edge at full width. The setters return this so calls can be
 * chained before show. items must be set before the view is created, because the rows are built
 * from the list only at that moment.
 */
package com.dorrivik.baselibrary.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorrivik.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu at the bottom of the screen: one row per item and a cancel row. A tap on an item closes
 * the menu and reports the item's position.
 */
public class BottomMenuFra extends DialogFragment {

    /**
     * Starts as an empty list, so a menu shown without setItems still builds, with only the cancel
     * row.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClick onItemClick;

    public BottomMenuFra setItems(List<String> items) {
        // The caller's list itself is kept. It must not be null, because onCreateView reads its
        // size.
        this.items = items;
        return this;
    }

    public BottomMenuFra setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the loop index, so each click handler reports its own position.
            final int position = i;
            layout.addView(row(items.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is dismissed before the callback runs, so the callback finds it
                    // already closed.
                    dismiss();
                    if (onItemClick != null) {
                        onItemClick.onItemClick(position);
                    }
                }
            }));
        }
        View gap = new View(getContext());
        gap.setBackgroundColor(getResources().getColor(R.color.space));
        layout.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        layout.addView(row("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // onStart runs once the dialog and its window exist. The window is anchored to the
            // bottom and stretched to full width, with a height that fits the rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.txt_33));
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        tv.setOnClickListener(listener);
        return tv;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel. At density 2.75, 50 dp gives 137.5 + 0.5, which is 138 px,
        // and 8 dp gives 22 + 0.5, which truncates to 22 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Receives the zero-based index of the tapped item in the list given to setItems. The cancel
     * row reports nothing.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }
}
