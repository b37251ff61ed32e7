/*
 * Lists the user's team members page by page from getMyTeamInfoList and opens a detail screen for
 * a tapped member. The screen it opens depends on the member's itype. For itype "1" it opens
 * UserVideoFra with the member id as "uid". For anything else it opens ShopFra with the member's
 * shopId. Loading starts only in onResume, which resets to page 1 each time. The network callback
 * shares listBeans with the adapter and updates page and totalPage, the values that
 * pull-to-refresh and load-more read.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UserTuanDuiAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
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
 * 我的团队
 */
public class UserTDFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;//绑定框架
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UserTuanDuiAdapter userTuanDuiAdapter;
    /**
     * The adapter holds this same list, so changes show only after notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * page is the 1-based page last requested. totalPage comes from the last successful response
     * and caps load-more.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The no-data text is made visible up front. It only appears on screen when the enclosing
        // llNoData block is shown after an empty load.
        tvNoData.setVisibility(View.VISIBLE);
        userTuanDuiAdapter = new UserTuanDuiAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(userTuanDuiAdapter);
        userTuanDuiAdapter.setOnItemClickListener(new UserTuanDuiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Only the exact string "1" opens the video screen; every other itype value goes
                // to the shop screen.
                if (listBeans.get(position).itype.equals("1")) {
                    Bundle bundle = new Bundle();
                    // The member's id is passed under the key "uid", which is what UserVideoFra
                    // receives.
                    bundle.putString("uid", listBeans.get(position).id);
                    ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", listBeans.get(position).shopId);
                    ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 so the response replaces the list, and it
                // re-enables load-more.
                page = 1;
                getMyTeamInfoList();
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with totalPage 2 and page 2, no request is sent and the footer
                // switches to no more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page advances before the request; the failure callbacks undo it.
                page++;
                getMyTeamInfoList();
            }
        });
    }

    /**
     * 团队列表
     */
    private void getMyTeamInfoList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Both dates are sent as empty strings; this screen never sets a date range.
        params.put("startDate", "");
        params.put("endDate", "");
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.getMyTeamInfoList, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Steps back the page++ from onLoadMore, so the same page is asked for again next
                // time. Page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // totalPage is parsed from a string. When it is missing, the earlier limit
                // remains.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A page-1 response replaces the list; other pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    userTuanDuiAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                userTuanDuiAdapter.notifyDataSetChanged();
                // An empty list after this load is replaced by the empty-state block.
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
            public void onError(Response response, int code, Exception e) {
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        // Load-more is re-enabled along with the page reset, since a footer left at no more data
        // from an earlier visit would otherwise block paging through the new list.
        refreshLayout.setNoMoreData(false);
        getMyTeamInfoList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
