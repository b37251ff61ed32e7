/*
 * Shows a product's rows fetched page by page from Url.getProdEvalList, for the product id and
 * itype passed in the arguments. initView wires the adapter over listBeans and the refresh layout,
 * then requests page 1. Pull-to-refresh resets to page 1, and load-more steps page forward while
 * it is below totalPage. getList posts the current page; its success handler updates totalPage,
 * replaces or appends rows in the shared listBeans, and swaps between the list and the empty view.
 * Failed requests roll back a load-more step so the same page is asked for again.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.GoodsEvaluateListAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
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

public class GoodsEvaluateListFra extends CachableFrg {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvNoPingjia)
    TextView tvNoPingjia;

    GoodsEvaluateListAdapter adapter;

    /**
     * Rows handed to the adapter; they are cleared and appended here in place, each change
     * followed by notifyDataSetChanged.
     */
    List<DataListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page last requested; totalPage starts at 1, so a load-more before the first reply
     * reports no more data.
     */
    private int page = 1;
    private int totalPage = 1;

    private String prodId;
    private String itype = "";


    @Override
    protected void initView() {
        refreshLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));

        // Both arguments are read with getString, so a missing key yields null and is sent as null
        // in the request map.
        prodId = getArguments().getString("pid");
        itype = getArguments().getString("itype");
        adapter = new GoodsEvaluateListAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout2) {
                // Example: with totalPage 3 and page 3 no request is made and the footer is told
                // there is no more data; with page 2 it becomes 3 and loads.
                if (page >= totalPage) {
                    refreshLayout2.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page is reset before getList so the reply lands in the page 1 branch that clears
                // the old rows; setNoMoreData(false) re-enables load-more after a previous end.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("itype", itype);
        map.put("prodId", prodId);
        map.put("pageNo", page + "");
        mOkHttpHelper.post_json(getContext(), Url.getProdEvalList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // totalPage arrives as a string; a null keeps the previous count, and a
                // non-numeric value makes parseInt throw NumberFormatException.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                // tvNoPingjia appears once the page just loaded is the last one, e.g. page 2 of 2,
                // and hides while more pages remain.
                if (page >= totalPage) {
                    tvNoPingjia.setVisibility(View.VISIBLE);
                } else {
                    tvNoPingjia.setVisibility(View.GONE);
                }

                // Both indicators are stopped because this one handler serves both refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 replaces the list and later pages append, so rows from a refresh never
                // mix with stale ones.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();

                // The empty state is judged on the merged list, so an empty later page keeps the
                // rows already shown.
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
                // On error the indicators stop and a failed load-more page is requested again next
                // time. The list is left as it is.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Same rollback as onError: undoing the increment from onLoadMore means the next
                // load-more asks for the failed page again, and page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

        });

    }


    @Override
    protected int rootLayout() {
        return R.layout.fra_goods_evaluate_list;
    }
}
