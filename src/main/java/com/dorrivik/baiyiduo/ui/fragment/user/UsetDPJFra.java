/*
 * Shows the user's paged list of items awaiting evaluation, loaded from L_Url.getMyEvalDpjList, in
 * a RecyclerView inside a SmartRefreshLayout. Refresh, load-more and onResume all set the shared
 * page counter and then call getMyEvalDpjList. Its callback replaces listBeans when page is 1 and
 * appends to it otherwise, updates totalPage, and switches between the list and the no-data view.
 * On failure or error it moves page back one step, so the next load-more asks for the same page
 * again. Item clicks read listBeans by position and open a detail, shop or evaluation fragment
 * depending on the type string the adapter reports.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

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
import com.dorrivik.baiyiduo.adapter.UsetDPJAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的(待评价)
 */
public class UsetDPJFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Set by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private UsetDPJAdapter usetDPJAdapter;


    /**
     * Backing list handed to the adapter. The code changes it in place and then calls
     * notifyDataSetChanged, and the click handler reads it by adapter position.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();


    /**
     * 1-based page number sent as pageNo. Advanced only in onLoadMore and reset to 1 on refresh
     * and resume.
     */
    private int page = 1;
    /**
     * Page count from the last successful response. It starts at 1, so with page also 1, a
     * load-more before the first reply only marks no more data and sends no request.
     */
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        // Binding must come before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        usetDPJAdapter = new UsetDPJAdapter(getContext(),listBeans);
        recyclerView.setAdapter(usetDPJAdapter);
        usetDPJAdapter.setOnItemClickListener(new UsetDPJAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, String type) {
                Bundle bundle = new Bundle();
                switch (type) {
                    case "商品":
                        // With an empty id the item opens GoodsDetailFra by prodId. Otherwise id
                        // is sent as orderId to OrderDetailFra.
                        if(StringUtil.isEmpty(listBeans.get(position).id)){
                            bundle.putString("id", listBeans.get(position).prodId);
                            ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                        }else {
                            bundle.putString("orderId", listBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), OrderDetailFra.class, bundle);
                        }
                        break;
                    case "店铺":
                        //店铺
                        bundle.putString("shopId", listBeans.get(position).shopId);
                        ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                        break;
                    case "评价":
                        bundle.putString("orderId", listBeans.get(position).id);
                        // The cast needs L_DataListBean to implement Serializable, or it throws at
                        // runtime.
                        bundle.putSerializable("productBean", (Serializable) listBeans.get(position));
                        ActivitySwitcher.startFragment(getActivity(), PushPJFra.class, bundle);
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 3 and totalPage 3, the footer switches to no more data and
                // page stays 3.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page is advanced before the request. onFailure and onError step it back if the
                // request fails.
                page++;
                getMyEvalDpjList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMyEvalDpjList();
                // Clears the no-more flag that onLoadMore may have set, so paging can start again
                // after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 待评价列表
     */
    private void getMyEvalDpjList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("pageNo", page + "");
        // Fixed page size of 10, sent as strings like pageNo.
        params.put("pageSize", "10");

        mOkHttpHelper.post_json(getContext(), L_Url.getMyEvalDpjList, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls back the increment made by onLoadMore. The guard keeps page at 1 or
                // higher.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (resultBean.totalPage != null) {
                    // A non-numeric totalPage makes parseInt throw NumberFormatException. A null
                    // value keeps the previous count.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 means a refresh or resume, so the old rows are dropped before the new
                // ones are added.
                if (page == 1) {
                    listBeans.clear();
                    usetDPJAdapter.notifyDataSetChanged();
                }

                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                usetDPJAdapter.notifyDataSetChanged();

                // The empty state depends on the whole accumulated list, not only on the latest
                // page.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Same rollback as onFailure, so a failed page can be fetched again.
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
    public void onResume() {
        super.onResume();
        // Requests again from page 1 on every resume.
        page = 1;
        // Resets the footer state before the page-1 reload, which replaces the list.
        refreshLayout.setNoMoreData(false);
        getMyEvalDpjList();
    }
}
