/*
 * Shows a paged coupon list from Url.getCouponList with no filter controls of its own; its filters
 * arrive over EventBus. A ChangeCityEvent replaces city and province, such as the one
 * YouhuiquanFra posts when its cbTc box changes. An HhscEvent of type 0 rebuilds all three
 * filters, and a NormalEvent with DOCOUPON reloads with the filters unchanged. Each event resets
 * to page 1 and calls getList. The first page loads once during view creation, and refresh and
 * load-more follow the same paging rules.
 */
package com.dorrivik.baiyiduo.ui.fragment.yhq;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.YouhuiquanListAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.ChangeCityEvent;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YouhuiquanListFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    private YouhuiquanListAdapter adapter;
    private List<DataListBean> list = new ArrayList<>();
    private int page = 1;
    private int totalPage = 1;
    /**
     * Filter values, null until an event sets them; only an HhscEvent changes flowerId.
     */
    private String sprovince;
    private String scity, flowerId;
   Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // initView runs on each onCreateView, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = new YouhuiquanListAdapter(list,0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.tvLjsy:
                    case R.id.tvShopName:
                        // Both the tvLjsy and tvShopName children open ShopFra for that row's
                        // shopId.
                        bundle.putString("shopId", list.get(position).shopId);
                        ActivitySwitcher.startFragment(act, ShopFra.class, bundle);
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalPage 2, page 2 marks no more data, while page 1 moves to
                // 2 and loads it.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
                // Clears a no-more-data mark left by reaching the last page.
                refreshLayout.setNoMoreData(false);
            }
        });
        // The first load runs at view creation with null filters.
        getList();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("isMy", "0");
        // Only isMy, the three filters and pageNo are sent here.
        map.put("sprovince", sprovince);
        map.put("flowerId", flowerId);
        map.put("scity", scity);
        map.put("pageNo", page + "");
        mOkHttpHelper.post_json(getContext(), Url.getCouponList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Steps back a failed load-more: if page went from 2 to 3 and the load failed, it
                // returns to 2, so the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null count keeps the previous totalPage.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A page-1 result replaces the rows, and any later page is appended.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }

                adapter.notifyDataSetChanged();
                // Switches between the list and the empty view after every successful load.
                if (list.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeCityEvent event) {
        // Keeps flowerId, so a city change still carries any earlier flowerId filter.
        scity = event.getCity();
        sprovince = event.getProvince();
        page = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent event) {
        if (event.getType() != 0) {
            return;
        }

        // All filters start empty, and the first matching branch below fills some of them. For
        // example, a name other than 街坊商铺 sets only flowerId and leaves province and city empty.
        sprovince = "";
        scity = "";
        flowerId = "";
        if (StringUtil.isNoEmpty(event.getName()) && event.getName().equals("街坊商铺")) {
            // A 街坊商铺 pick keeps city and province but sends no street flag, since getList has no
            // such field.
            scity = event.getScity();
            sprovince = event.getSprovince();
        } else if (StringUtil.isNoEmpty(event.getName())) {
            flowerId = event.getFlowerId();
        } else if (StringUtil.isNoEmpty(event.getScity())) {
            scity = event.getScity();
            sprovince = event.getSprovince();
        } else if (StringUtil.isNoEmpty(event.getSprovince())) {
            sprovince = event.getSprovince();
        }


        page = 1;
        refreshLayout.setNoMoreData(false);
        getList();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        // DOCOUPON reloads from page 1 and keeps the current filters.
        if (event.getEvent().equals(NormalEvent.DOCOUPON)) {
            page = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
