/*
 * Shows two on/off switches whose state comes from the server: getUserInfo reads messageNotice and
 * isSelf and draws imCheck and imCheck2 to match. Tapping a switch posts the opposite value to
 * setUserInfo, and only a successful reply triggers a fresh read. So the icons and the ischeck
 * flags change only when the server's data says so. The tvBlackList text opens BackListMsgFra.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SetMessageFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.imCheck)
    ImageView imCheck;
    @BindView(R.id.imCheck2)
    ImageView imCheck2;
    Unbinder unbinder;
    @BindView(R.id.tvBlackList)
    TextView tvBlackList;
    /**
     * These flags mirror the last values read from the server, not the taps; they are written only
     * in getUserInfo's success callback.
     */
    private boolean ischeck = false;
    private boolean ischeck2 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_setmessage, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        getUserInfo();
        imCheck.setOnClickListener(this);
        imCheck2.setOnClickListener(this);

        tvBlackList.setOnClickListener(v -> {
            ActivitySwitcher.startFragment(getActivity(), BackListMsgFra.class);

        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imCheck:

                // Sends the inverse of the current state: checked sends "0" and unchecked sends
                // "1". The switch does not move until the follow-up read returns.
                if (ischeck) {
                    setUserInfo("0");

                } else {
                    setUserInfo("1");

                }
                break;
            case R.id.imCheck2:
                if (ischeck2) {
                    setUserInfo2("0");

                } else {
                    setUserInfo2("1");

                }
                break;

        }
    }

    /**
     * Writes only messageNotice for the inherited userId. On error nothing changes and the switch
     * keeps its old look.
     */
    private void setUserInfo(String isCheck) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("messageNotice", isCheck);
        mOkHttpHelper.post_json(getContext(), L_Url.setUserInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                getUserInfo();
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });

    }

    /**
     * Works like setUserInfo but writes isSelf, the value behind imCheck2.
     */
    private void setUserInfo2(String isCheck) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("isSelf", isCheck);
        mOkHttpHelper.post_json(getContext(), L_Url.setUserInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                getUserInfo();
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });

    }


    private void getUserInfo() {

        Map<String, Object> map = new HashMap<>();
        // Reads the uid from shared preferences rather than the userId field that the writers use;
        // if none is stored, null is sent.
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // unbind in onDestroyView nulls the views, so a reply that arrives after the view
                // is gone returns here instead of touching null views.
                if (imCheck == null) {
                    return;
                }
                // Only "0" counts as off; any other value, for example "2", shows the switch as
                // on. A null field in the reply would throw here.
                if (bean.result.messageNotice.equals("0")) {
                    ischeck = false;
                    imCheck.setImageResource(R.drawable.ic_switch_uncheck);
                } else {
                    ischeck = true;
                    imCheck.setImageResource(R.drawable.ic_switch_checked);
                }

                if (bean.result.isSelf.equals("0")) {
                    ischeck2 = false;
                    imCheck2.setImageResource(R.drawable.ic_switch_uncheck);
                } else {
                    ischeck2 = true;
                    imCheck2.setImageResource(R.drawable.ic_switch_checked);
                }

            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which the null check in getUserInfo's callback relies on.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "通用设置";
    }
}
