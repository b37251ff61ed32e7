package com.dorrivik.baselibrary.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

/**
 * Base of the full-screen screens that ActivitySwitcher.startFragment opens in NaviActivity, which
 * shows getTitleName() in its title bar. Subclasses inflate rootView in onCreateView.
 */
public class TitleFragment extends Fragment {

    protected Context mContext;
    protected View rootView;
    /**
     * The hosting NaviActivity (its title bar and finishSelf()).
     */
    protected NaviActivity act;
    protected OkHttpHelper mOkHttpHelper;
    /**
     * The logged-in user (empty when nobody is logged in) and the last located place, as stored in
     * the preferences.
     */
    protected String userId;
    protected String userPhone;
    protected String lat;
    protected String lng;
    protected String province;
    protected String city;
    protected String district;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof NaviActivity) {
            act = (NaviActivity) context;
        }
        mOkHttpHelper = OkHttpHelper.getInstance();
        userId = SharePrefUtil.getString(context, "uid", "");
        userPhone = SharePrefUtil.getString(context, "phone", "");
        lat = SharePrefUtil.getString(context, "lat", "");
        lng = SharePrefUtil.getString(context, "lng", "");
        province = SharePrefUtil.getString(context, "province", "");
        city = SharePrefUtil.getString(context, "city", "");
        district = SharePrefUtil.getString(context, "district", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login made on a screen opened from here counts once this one is back.
        userId = SharePrefUtil.getString(mContext, "uid", "");
    }

    /**
     * The title shown in the title bar of NaviActivity.
     */
    public String getTitleName() {
        return "";
    }

    public void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        View focus = getActivity().getCurrentFocus();
        if (focus == null && rootView != null) {
            focus = rootView;
        }
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
