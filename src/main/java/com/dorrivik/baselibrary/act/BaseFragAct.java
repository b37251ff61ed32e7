package com.dorrivik.baselibrary.act;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the app's activities: the context, the shared http helper, the status bar helper that
 * subclasses set up, and the id of the logged-in user.
 */
public class BaseFragAct extends AppCompatActivity {

    protected Context mContext;
    protected OkHttpHelper mOkHttpHelper;
    protected ImmersionBar mImmersionBar;
    /**
     * Empty when nobody is logged in. Read again on every resume, so a login made on another
     * screen shows up here.
     */
    protected String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mOkHttpHelper = OkHttpHelper.getInstance();
        userId = SharePrefUtil.getString(this, "uid", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = SharePrefUtil.getString(this, "uid", "");
    }
}
