/*
 * Loads the records for one order in a single request and shows them without paging. The first
 * load and each pull-to-refresh replace the whole list with the server's rows. Each load then
 * switches between the list and an empty-state panel.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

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
import com.dorrivik.baiyiduo.adapter.XieshangjiluAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 协商记录: every after-sales step of one order ("orderId"), as XieshangjiluAdapter rows.
 */
public class XieshangjiluFra extends TitleFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    Unbinder unbinder;

    private XieshangjiluAdapter adapter;
    /**
     * Owned here and wrapped by the adapter; only the success callback changes it.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private String orderId;

    @Override
    public String getTitleName() {
        return "协商记录";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Read once, so every refresh asks for the same order.
        orderId = getArguments().getString("orderId");
        adapter = new XieshangjiluAdapter(mContext, listBeans);
        // The adapter calls this on every row tap, so it must be set; a row opens nothing.
        adapter.setOnItemClickListener(new XieshangjiluAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int p) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The records arrive in one response, so only pull-to-refresh is offered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderShouById();
            }
        });
        // First load, when the view is built.
        getOrderShouById();
    }

    private void getOrderShouById() {
        Map<String, Object> map = new HashMap<>();
        // The request carries the current userId together with the order id.
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.getOrderShouById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The refresh spinner is stopped before the data is applied, on success and on
                // error alike.
                refreshLayout.finishRefresh();
                // Clearing before adding means a refresh replaces rows rather than duplicating
                // them; a null dataList leaves the list empty.
                listBeans.clear();
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // An empty result hides the list and shows the no-data panel; any rows swap them
                // back, so a later refresh that finds records restores the list.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On error the old rows and the current visibility stay as they were.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife bindings of the destroyed view.
        unbinder.unbind();
    }
}
