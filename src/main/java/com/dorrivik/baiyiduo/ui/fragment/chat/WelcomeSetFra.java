/*
 * Shows the user's welcome message and list of auto replies, and opens the editors for them. Each
 * time the page resumes, both are fetched from the server: getUserInfo fills tvWelcome and the
 * content field, and getAutoRealInfoList refills listBeans, which the adapter holds and renders.
 * Tapping the welcome row passes content to EditWelcomeFra. Tapping a reply passes that bean to
 * AutoFra. The add row opens AutoFra empty, but only while fewer than ten replies are listed.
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
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 欢迎语设置: the welcome message and the list of auto replies.
 */
public class WelcomeSetFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.llWelcome)
    LinearLayout llWelcome;
    @BindView(R.id.llKuaijie)
    LinearLayout llKuaijie;
    @BindView(R.id.tvWelcome)
    TextView tvWelcome;
    @BindView(R.id.ryShiyong)
    RecyclerView ryShiyong;

    private HuifuShiyongAdapter huifuShiyongAdapter;
    /**
     * Shared with huifuShiyongAdapter, so it is changed in place with clear and addAll and never
     * reassigned; a new list object would leave the adapter showing the old rows.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();//自动回复
    /**
     * Stays empty until getUserInfo succeeds. It is also set to "" when the server has no message,
     * so EditWelcomeFra gets "" rather than the "请设置" placeholder text.
     */
    private String content = "";//欢迎语

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_welcomeset, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        llWelcome.setOnClickListener(this);
        llKuaijie.setOnClickListener(this);
        ryShiyong.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built before any data arrives and fills once getAutoRealInfoList calls
        // notifyDataSetChanged.
        huifuShiyongAdapter = new HuifuShiyongAdapter(getContext(), listBeans);
        ryShiyong.setAdapter(huifuShiyongAdapter);
        huifuShiyongAdapter.setOnItemClickListener(new HuifuShiyongAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                Bundle bundle = new Bundle();
                // The cast requires L_DataListBean to implement Serializable, or it throws
                // ClassCastException when a row is tapped. firstPosition indexes listBeans
                // directly because the adapter renders that same list.
                bundle.putSerializable("bean", (Serializable) listBeans.get(firstPosition));
                ActivitySwitcher.startFragment(getActivity(), AutoFra.class, bundle);
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWelcome:
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                ActivitySwitcher.startFragment(getActivity(), EditWelcomeFra.class, bundle);
                break;
            case R.id.llKuaijie:
                // Counts the rows currently shown. With 10 replies the toast appears and AutoFra
                // does not open; with 9 replies it opens.
                if (huifuShiyongAdapter.getItemCount() >= 10) {
                    ToastUtil.show("自动回复最多10个");
                    return;
                }
                ActivitySwitcher.startFragment(getActivity(), AutoFra.class);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "欢迎语设置";
    }

    private void getAutoRealInfoList() {
        Map<String, Object> map = new HashMap<>();
        // The uid saved in preferences identifies the user; when none is stored, null is sent in
        // its place.
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getAutoRealInfoList, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Clearing first makes each reload on resume replace the rows rather than append
                // duplicates after them.
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                huifuShiyongAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Covers a missing or blank message. The row then shows "请设置" as a prompt, while
                // content keeps "" for the editor.
                if (StringUtil.isEmpty(resultBean.result.welcomeMessage)) {
                    tvWelcome.setText("请设置");
                    content = "";
                } else {
                    tvWelcome.setText(resultBean.result.welcomeMessage);
                    content = resultBean.result.welcomeMessage;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both reload on return, so changes saved in EditWelcomeFra or AutoFra show.
        getUserInfo();
        getAutoRealInfoList();
    }
}
