/*
 * Sets up a centered, non-cancelable dialog from its own layout with no visible dimming.
 * Separately, a static accessor caches one LoadingDialog per context; getInstance never creates an
 * IdentifyLoadingDialog.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.view.LoadingDialog;

public class IdentifyLoadingDialog extends Dialog {

    private Context context;
    /**
     * A single static LoadingDialog, rebuilt whenever a different context is passed.
     */
    private static LoadingDialog mInstance;
    private static Context mInstanceContext;

    public static LoadingDialog getInstance(Context context) {
        // Contexts are compared by identity: the same Activity gets the cached dialog back, while
        // any other context replaces it.
        if (mInstance == null || mInstanceContext != context) {
            mInstance = new LoadingDialog(context);
            mInstanceContext = context;
        }
        return mInstance;
    }

    public IdentifyLoadingDialog(Context mContext) {
        super(mContext, R.style.Theme_dialog);
        context = mContext;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_dialog_identifyloading);
        ((Activity) mContext).getWindowManager();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.dimAmount = 0f;
        getWindow().setAttributes(params);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Neither an outside touch nor Back closes it, so code must call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
