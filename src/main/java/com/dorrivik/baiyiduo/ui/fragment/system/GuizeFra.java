/*
 * Fetches a list of entries from the server, shows them in a RecyclerView, and opens a WebFra page
 * for whichever entry is tapped. onCreateView inflates the layout, binds the views with
 * ButterKnife and calls initView. initView wires GuizeAdapter to listBeans and then starts
 * getAgreementList. The fragment and the adapter share the same listBeans instance, so the request
 * callback refills that list in place and only has to notify the adapter. When the reply has no
 * entries, the llNoData placeholder is shown instead.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.GuizeAdapter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 规则中心
 */
public class GuizeFra extends TitleFragment implements View.OnClickListener {

    /**
     * Set by the ButterKnife bind call in onCreateView, which must run before initView touches any
     * of the bound fields below.
     */
    Unbinder unbinder;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GuizeAdapter guizeAdapter;
    /**
     * Created once and never replaced, because GuizeAdapter is built with this very list;
     * assigning a new list here would leave the adapter drawing the old one.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_guize, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        guizeAdapter = new GuizeAdapter(getContext(), listBeans);
        recyclerView.setAdapter(guizeAdapter);
        guizeAdapter.setOnItemClickListener(new GuizeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                // Looks up the tapped row by adapter position in the shared list, so the position
                // matches the current contents. Its title and linkUrl are passed to WebFra under
                // the keys title and url.
                bundle.putString("title", listBeans.get(position).title);
                bundle.putString("url", listBeans.get(position).linkUrl);
                ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);
            }
        });

        getAgreementList();
    }

    //规则列表
    private void getAgreementList() {
        Map<String, Object> map = new HashMap<>();
        // Sends the saved uid, or null when none has been stored, since null is the default passed
        // to getString.
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getAgreementList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean dataBean) {
                // Clears before adding, so each successful reply replaces the list rather than
                // appending to it. A null dataList leaves the list empty, which then shows the
                // placeholder.
                listBeans.clear();
                if (dataBean.dataList != null) {
                    listBeans.addAll(dataBean.dataList);
                }
                guizeAdapter.notifyDataSetChanged();
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getTitleName() {
        return "规则中心";
    }
}
