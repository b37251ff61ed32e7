/*
 * Keeps one shared loading dialog per Context that neither the back key nor an outside touch can
 * close, so whoever shows it must dismiss it; getInstance rebuilds it when handed a different
 * context, and setMessage reveals and fills its message line.
 */
package com.dorrivik.baselibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.baselibrary.R;

public class LoadingDialog extends Dialog {
    private TextView tvMessage;
    private static LoadingDialog mInstance;
    private Context context;

    /**
     * The dialog is constructed on the first call and again whenever a different context is passed;
     * otherwise the existing instance is returned.
     */
    public static LoadingDialog getInstance(Context context) {
        // Contexts are compared by reference; a replaced instance is simply dropped, not
        // dismissed.
        if (mInstance == null || mInstance.context != context) {
            if (mInstance == null || mInstance.context != context) {
                mInstance = new LoadingDialog(context);
            }
        }
        return mInstance;
    }

    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
    }

    /**
     * The context must be an Activity, otherwise the cast in this constructor throws
     * ClassCastException.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_dialog_loading);
        ((Activity) context).getWindowManager();


        WindowManager.LayoutParams lp = getWindow().getAttributes();


        // A dim amount of zero keeps the screen behind fully visible even though FLAG_DIM_BEHIND
        // is added below.
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvMessage = (TextView) findViewById(R.id.tvMessage);
    }
}
