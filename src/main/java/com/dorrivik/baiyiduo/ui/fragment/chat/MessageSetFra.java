/*
 * Shows the chat settings menu, with one row that opens the welcome-message screen and one that
 * opens the quick-phrase screen. The welcome row is visible only when the shop status is "2". That
 * status is read first from the value held in AppConsts when the view is built, then from the
 * server's user info once it replies.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 消息设置
 */
public class MessageSetFra extends TitleFragment implements View.OnClickListener {
    /**
     * Handle from ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.llWelcome)
    LinearLayout llWelcome;
    @BindView(R.id.llKuaijie)
    LinearLayout llKuaijie;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_messageset, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The locally held status sets the first visibility so the row does not wait on the
        // network; getUserInfo may change it later.
        if (AppConsts.shopStatus.equals("2")) {
            llWelcome.setVisibility(View.VISIBLE);
        }else {
            llWelcome.setVisibility(View.GONE);
        }
        // The listener is set even while the row is hidden; a GONE view gets no taps.
        llWelcome.setOnClickListener(this);
        llKuaijie.setOnClickListener(this);
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWelcome:
                ActivitySwitcher.startFragment(getActivity(), WelcomeSet2Fra.class);
                break;
            case R.id.llKuaijie:
                ActivitySwitcher.startFragment(getActivity(), KuaijieSetFra.class);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "聊天设置";
    }

    private void getUserInfo() {
        // No request is sent when the inherited userId is empty, so the visibility set in initView
        // stays. The request itself sends the uid from shared preferences, not userId.
        if (StringUtil.isEmpty(userId)) return;

        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Same rule as initView, using the freshly returned shopStatus: "2" shows the row
                // and any other value hides it.
                if (resultBean.result.shopStatus.equals("2")) {
                    llWelcome.setVisibility(View.VISIBLE);
                }else {
                    llWelcome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

        });
    }
}
