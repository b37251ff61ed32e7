/*
 * Paged list of the user's orders requested with state "4"; each row has a child view that opens
 * EvaluateOrderFra for that order number. initView wires the adapter and SmartRefreshLayout and
 * loads page 1. Pull-to-refresh resets page to 1, and load-more advances page until it reaches
 * totalPage. Each successful getList updates totalPage and broadcasts the total count as an
 * EvaluateNumEvent. It then replaces or extends listBeans and switches between the list and the
 * llNoData placeholder.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.EvaluateNumEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.DpjAdapter;
import com.dorrivik.baiyiduo.ui.fragment.order.EvaluateOrderFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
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

public class DpjFra extends CachableFrg {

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
    /**
     * Backing list owned by this fragment and handed to DpjAdapter by reference, so each change
     * here must be followed by notifyDataSetChanged.
     */
    List<DataListBean> listBeans = new ArrayList<>();
    DpjAdapter adapter;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview_space;
    }

    private int page = 1;
    /**
     * Starts at 1, so load-more is refused until the first response reports the real page count.
     */
    private int totalPage = 1;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DpjAdapter(listBeans);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes listBeans directly, which holds because the adapter was built
                // on this same list.
                bundle.putString("ordernum", listBeans.get(position).ordernum);
                ActivitySwitcher.startFragment(getActivity(), EvaluateOrderFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3 loaded, 3 >= 3 marks no more data and sends
                // no request; at page 2 it moves to page 3 and fetches.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
                // Cleared right after the request starts, so load-more works again for the fresh
                // result set.
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("state", "4");
        params.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.myorderlist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Keeps the previous count when the response omits it.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }


                EventBus.getDefault().post(new EvaluateNumEvent(resultBean.totalCount, null));
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A page-1 response replaces the list, so a refresh drops old rows; later pages
                // append.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // Decided from the whole list rather than this response, so an empty later page
                // keeps the rows already shown.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Same rollback as onFailure, for error responses.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
