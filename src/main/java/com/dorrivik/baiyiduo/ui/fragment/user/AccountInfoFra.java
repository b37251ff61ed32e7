/*
 * Shows the account's nickname and phone in two text views built in code. The phone line is filled
 * at once from the inherited userPhone. getUserInfo then posts uid to L_Url.getUserInfo and
 * overwrites both lines from the response's result. The request starts before the view is
 * returned, and its callback writes to the views kept from onCreateView.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 账号信息: the nickname and phone of the logged-in account.
 */
public class AccountInfoFra extends TitleFragment {

    /**
     * Held as fields so the asynchronous success callback can write into them.
     */
    private TextView tvName;
    private TextView tvPhone;

    @Override
    public String getTitleName() {
        return "账号信息";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 15 dp to pixels: at a density of 3.0 this is 45 px, and the cast drops any
        // fraction.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        tvName = new TextView(getContext());
        tvPhone = new TextView(getContext());
        // The phone line shows the locally known number until the response arrives; the name line
        // stays empty until then.
        tvPhone.setText("手机号：" + userPhone);
        root.addView(tvName);
        root.addView(tvPhone);
        rootView = root;
        getUserInfo();
        return rootView;
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // Both lines are read from bean.result and replace whatever was shown before.
                tvName.setText("昵称：" + bean.result.uname);
                tvPhone.setText("手机号：" + bean.result.uphone);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
