// Stand-in for XPopup (com.lxj.xpopup) BottomListPopupView: a title over a list of choices at the bottom of
// the screen; the chosen row goes to the OnSelectListener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Builds its content as a centred title, left out when null or empty, above the list that
 * createList makes from data; placeWindow then docks the window full width at the screen's bottom.
 */
public class BottomListPopupView extends BasePopupView {

    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener listener;

    public BottomListPopupView(Context context, boolean hasShadowBg, CharSequence title, String[] data,
                               OnSelectListener listener) {
        super(context, hasShadowBg);
        this.title = title;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected View createContent() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null && title.length() > 0) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.DKGRAY);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(dp(16), dp(14), dp(16), dp(14));
            root.addView(tvTitle);
        }
        root.addView(createList(data, null, listener, 0, 0));
        return root;
    }

    @Override
    protected void placeWindow(Window window, View content) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
