package com.dorrivik.baselibrary.http;

import android.app.Activity;
import android.content.Context;

import com.dorrivik.baselibrary.view.LoadingDialog;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A BaseCallback that shows the loading dialog from the start of the request until its answer
 * (or failure) arrives. Callers only write onSuccess and onError.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private Context mContext;
    private LoadingDialog mDialog;

    public SpotsCallBack(Context context) {
        mContext = context;
    }

    public void showDialog() {
        // LoadingDialog needs an Activity window; a finished screen gets no dialog.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new LoadingDialog(mContext);
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    public void onBeforeRequest(Request request) {
        showDialog();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dismissDialog();
    }

    @Override
    public void onResponse(Response response) {
        dismissDialog();
    }
}
