// Stand-in for XPopup (com.lxj.xpopup) AttachListPopupView: a list of choices shown just below its view
// (or centred on the screen without one); the chosen row goes to the OnSelectListener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {

    private final View atView;
    private final boolean centerHorizontal;
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener listener;
    private final int bindLayoutId;
    private final int bindItemLayoutId;

    public AttachListPopupView(Context context, boolean hasShadowBg, View atView, boolean centerHorizontal,
                               String[] data, int[] iconIds, OnSelectListener listener,
                               int bindLayoutId, int bindItemLayoutId) {
        super(context, hasShadowBg);
        this.atView = atView;
        this.centerHorizontal = centerHorizontal;
        this.data = data;
        this.iconIds = iconIds;
        this.listener = listener;
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    protected View createContent() {
        return createList(data, iconIds, listener, bindLayoutId, bindItemLayoutId);
    }

    @Override
    protected void placeWindow(Window window, View content) {
        if (atView == null) {
            window.setGravity(Gravity.CENTER);
            return;
        }
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The list is always placed below the view here, whereas XPopup's attach popup opens
        // upward when there is too little room below.
        window.setGravity(Gravity.TOP | Gravity.START);
        lp.x = location[0];
        if (centerHorizontal) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            lp.x += (atView.getWidth() - content.getMeasuredWidth()) / 2;
        }
        lp.y = location[1] + atView.getHeight();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
