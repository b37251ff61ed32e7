package com.dorrivik.baselibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import butterknife.ButterKnife;

/**
 * Base of the pages of tabs and pagers: inflates rootLayout() once, binds the subclass's views
 * and calls initView(); later onCreateView calls (the page comes back) return the same view.
 */
public abstract class CachableFrg extends Fragment {

    protected Context mContext;
    protected OkHttpHelper mOkHttpHelper;
    /**
     * The logged-in user (empty when nobody is logged in) and the last located place, as stored in
     * the preferences.
     */
    protected String userId;
    protected String lat;
    protected String lng;
    protected String province;
    protected String city;
    private View rootView;

    protected abstract int rootLayout();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mOkHttpHelper = OkHttpHelper.getInstance();
        userId = SharePrefUtil.getString(context, "uid", "");
        lat = SharePrefUtil.getString(context, "lat", "");
        lng = SharePrefUtil.getString(context, "lng", "");
        province = SharePrefUtil.getString(context, "province", "");
        city = SharePrefUtil.getString(context, "city", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login made on another screen counts once this page is back.
        userId = SharePrefUtil.getString(mContext, "uid", "");
    }
}
