/*
 * Shows short or long centered toasts through one shared Toast built on the application context,
 * so a new message replaces the text of the toast already on screen instead of queuing behind it,
 * and cancel() hides that shared toast; showCustomToast instead builds a fresh toast with an
 * icon-and-text layout on every call.
 */
package com.dorrivik.baselibrary.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.baselibrary.GlobalBeans;
import com.dorrivik.baselibrary.R;

/**
 * Toast工具类
 */
public final class ToastUtil {

    /**
     * Created lazily by the first show or showLong and reused afterwards; calling cancel() before
     * any show does nothing.
     */
    private static Toast mToast;

    public static void show(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    private static void showToast(String text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(GlobalBeans.getSelf().getApp(), text, duration);
        }
        // Text and duration are set again on every call because the makeText arguments only take
        // effect for the very first toast.
        mToast.setText(text);
        mToast.setDuration(duration);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }


    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * 显示自定义Toast
     */
    public static void showCustomToast(Activity context, int type, String string) {
        View layout = context.getLayoutInflater().inflate(R.layout.layout_toast_custom, null);
        TextView tvHint = layout.findViewById(R.id.tvHint);
        ImageView ivType = layout.findViewById(R.id.ivType);
        // Only 0 selects the error icon; any other type, for example 1 or -1, shows the success
        // icon.
        if (type == 0) {
            ivType.setImageResource(R.mipmap.ic_error);
        } else {
            ivType.setImageResource(R.mipmap.ic_success_toast);
        }
        tvHint.setText(string);
        //use custom toast layout instead of the default one
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    private ToastUtil() {
    }
}
