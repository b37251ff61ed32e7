/*
 * Shows a paged list of orders from L_Url.getMyShopDjsOrderList and opens details or a user page
 * from its rows. initView wires the adapter and the refresh/load-more listeners, then makes the
 * first request. getMyShopDjsOrderList fetches the page held in page, ten rows at a time. Its
 * callback replaces or extends listBeans, which the adapter shares, and switches between the list
 * and the empty view. Row taps open OrderDetailMcFra with the order id, and icon taps open
 * UserVideoFra with the row's uid.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.Color;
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
import com.dorrivik.baiyiduo.adapter.DaijiesuanAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailMcFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 待结算
 */
public class DaijiesuanFra extends TitleFragment  implements View.OnClickListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * page is the page just requested; load-more raises it and the failure paths lower it again.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more fetches nothing until a response has set it.
     */
    private int totalPage = 1;
    private DaijiesuanAdapter daijiesuanAdapter;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_daijiesuan, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        refreshLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        daijiesuanAdapter=new DaijiesuanAdapter(getContext(),listBeans);
        recyclerView.setAdapter(daijiesuanAdapter);
        daijiesuanAdapter.setOnItemClickListener(new DaijiesuanAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle=new Bundle();
                // The detail screen receives the row's id under the key orderId.
                bundle.putString("orderId",listBeans.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);
            }

            @Override
            public void OnIconlickListener(int position) {
                Bundle bundle=new Bundle();
                // Here the row's uid, not its id, is passed on.
                bundle.putString("uid",listBeans.get(position).uid);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example with totalPage 2: the first load-more moves page to 2 and fetches; the
                // next one only marks no more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getMyShopDjsOrderList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, so the success path replaces the list.
                page = 1;
                getMyShopDjsOrderList();
                refreshLayout.setNoMoreData(false);
            }
        });
        getMyShopDjsOrderList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void getMyShopDjsOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("pageNo", "" + page);
        // Ten rows per page; every value in the map is sent as a string.
        map.put("pageSize", "" + 10);
        // A plain BaseCallback is used, so onBeforeRequest and onResponse are empty hooks and only
        // the three result callbacks act.
        mOkHttpHelper.post_json(getContext(), L_Url.getMyShopDjsOrderList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the load-more increment so the page is retried: a failed page 3 leaves
                // page at 2, while page 1 stays put.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultbean) {
                if (resultbean.totalPage!=null) {
                    // totalPage changes only when the field is present, and the value must parse
                    // as an int.
                    totalPage = Integer.parseInt(resultbean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A page-1 response clears the old rows first; later pages append.
                if (page==1) {
                    listBeans.clear();
                    daijiesuanAdapter.notifyDataSetChanged();
                }
                if (resultbean.dataList!=null) {
                    listBeans.addAll(resultbean.dataList);
                }
                daijiesuanAdapter.notifyDataSetChanged();
                // The empty view appears only when no rows at all remain after this response.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // An error response rolls back the page the same way as a transport failure.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
    /**
     * Returns a fixed string for TitleFragment's title hook.
     */
    @Override
    public String getTitleName() {
        return "待结算";
    }
}
