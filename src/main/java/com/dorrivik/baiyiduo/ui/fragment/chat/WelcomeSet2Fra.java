/*
 * Shows the welcome-message and auto-reply settings: the current welcome text, and a list of up to
 * ten auto replies with a count. On each resume it loads the welcome text from the user info and
 * the auto-reply list from the server. Tapping the welcome row opens EditWelcomeFra with the
 * current text, and tapping an auto reply opens AutoFra with that entry. The add control opens
 * AutoFra with no entry, unless ten already exist. The content field carries the text from the
 * getUserInfo reply to the edit screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.HuifuShiyongAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 欢迎语设置
 */
public class WelcomeSet2Fra extends TitleFragment implements View.OnClickListener {
    /**
     * Handle from ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.llWelcome)
    LinearLayout llWelcome;
    /**
     * This field is a TextView, and it is the control that adds a new auto reply.
     */
    @BindView(R.id.llKuaijie)
    TextView llKuaijie;
    @BindView(R.id.tvWelcome)
    TextView tvWelcome;
    @BindView(R.id.ryShiyong)
    RecyclerView ryShiyong;
    @BindView(R.id.tvZidongNum)
    TextView tvZidongNum;

    private HuifuShiyongAdapter huifuShiyongAdapter;
    /**
     * Shared with the adapter and refilled in place; the positions the adapter reports are indexes
     * into this list.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();//自动回复
    /**
     * Last welcome text received from the server, or empty when none is set; it starts empty, so a
     * tap before the reply arrives passes "".
     */
    private String content = "";//欢迎语

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_welcomeset2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        llWelcome.setOnClickListener(this);
        llKuaijie.setOnClickListener(this);
        ryShiyong.setLayoutManager(new LinearLayoutManager(getContext()));
        huifuShiyongAdapter = new HuifuShiyongAdapter(getContext(), listBeans);
        ryShiyong.setAdapter(huifuShiyongAdapter);
        huifuShiyongAdapter.setOnItemClickListener(new HuifuShiyongAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                Bundle bundle = new Bundle();
                // The entry travels as a Serializable, so L_DataListBean must implement
                // Serializable or this cast throws ClassCastException.
                bundle.putSerializable("bean", (Serializable) listBeans.get(firstPosition));
                ActivitySwitcher.startFragment(getActivity(), AutoFra.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One bundle is made for every click, but only the welcome branch fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llWelcome:
                // Passes the stored text, not the label shown, so the placeholder label never
                // reaches the edit screen as content.
                bundle.putString("content", content);
                ActivitySwitcher.startFragment(getActivity(), EditWelcomeFra.class, bundle);
                break;
            case R.id.llKuaijie:
                // The limit is checked against what the adapter shows now: 10 loaded entries block
                // a new one with a toast, while 9 allow it. Before the list loads, the count is 0.
                if (huifuShiyongAdapter.getItemCount() >= 10) {
                    ToastUtil.show("自动回复最多10个");
                    return;
                }

                // Opened with no bundle, unlike the item click, which passes a bean.
                ActivitySwitcher.startFragment(getActivity(), AutoFra.class);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "欢迎语与自动回复";
    }

    private void getAutoRealInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.getAutoRealInfoList, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                listBeans.clear();
                // The list is replaced in full before the adapter is notified, so entries deleted
                // elsewhere disappear when the user returns.
                listBeans.addAll(resultBean.dataList);
                huifuShiyongAdapter.notifyDataSetChanged();
                // The label shows the count against the fixed maximum; 3 entries give
                // "自动回复（3/10）".
                tvZidongNum.setText("自动回复（" + listBeans.size() + "/10）");
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

        });
    }

    /**
     * 获取欢迎语
     */
    private void getUserInfo() {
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
                // When StringUtil.isEmpty reports the message empty, a placeholder label is shown
                // and content is cleared; otherwise the message is both displayed and kept for the
                // edit screen.
                if (StringUtil.isEmpty(resultBean.result.welcomeMessage)) {
                    tvWelcome.setText("请设置");
                    content = "";
                } else {
                    tvWelcome.setText(resultBean.result.welcomeMessage);
                    content = resultBean.result.welcomeMessage;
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

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, so edits made on EditWelcomeFra or AutoFra show when the
        // user comes back.
        getUserInfo();
        getAutoRealInfoList();
    }
}
