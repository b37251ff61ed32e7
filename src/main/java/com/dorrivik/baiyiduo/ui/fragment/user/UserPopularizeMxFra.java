/*
 * Shows a paged list of promotion records with pull-to-refresh and load-more. Each load posts
 * pageNo and a pageSize of 10 to findTuiInfoList. page is the last requested page, and totalPage
 * comes from the server. onResume and onRefresh restart at page 1, whose success empties the list
 * first, while onLoadMore moves page forward and appends; an empty result swaps the list for
 * llNoData.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UserPopularizeMxAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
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

public class UserPopularizeMxFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    private UserPopularizeMxAdapter xitongAdapter;
    /**
     * listBeans is the adapter's backing list, so it is only cleared and appended in place.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private int page = 1;
    /**
     * totalPage starts at 1, so until a response reports a page count, load-more stops at once.
     */
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview_space, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xitongAdapter = new UserPopularizeMxAdapter(getContext(), listBeans);
        recyclerView.setAdapter(xitongAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With page 3 of 3, load-more sets the no-more-data state and sends nothing; with
                // page 2 of 3 it moves to page 3 and requests it.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                findTuiInfoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                findTuiInfoList();
                // Clearing no-more-data lets load-more work again after a refresh has started the
                // list over.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public String getTitleName() {
        return "推广明细";
    }

    private void findTuiInfoList() {
        Map map = new HashMap();
        map.put("pageSize", "10");
        // pageNo is turned into a string from page when the request is built, so later changes to
        // page do not affect a request already sent.
        map.put("pageNo", page + "");

        mOkHttpHelper.post_json(getContext(), L_Url.findTuiInfoList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // totalPage keeps its previous value when the response has none, and
                // Integer.parseInt throws on text that is not a whole number.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both finish calls run on every success, so whichever gesture started the load,
                // refresh or load-more, has its indicator stopped.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On page 1 the old rows are removed before new ones are added, so a refresh or
                // resume replaces the list instead of extending it.
                if (page == 1) {
                    listBeans.clear();
                    xitongAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                xitongAdapter.notifyDataSetChanged();
                // The empty view depends on the whole list, not on this page: a page 2 with no
                // rows still leaves the earlier rows visible.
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
                // This undoes the increment from onLoadMore, so the next load-more asks for the
                // same page again. For example, a failed request for page 3 leaves page at 2. Page
                // 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // This is the same rollback as onError, for a request that got no response at all.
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
        // The first load happens here rather than in initView. Every resume reloads from page 1.
        page = 1;
        // Any no-more-data state left from an earlier visit is cleared, since paging restarts at
        // page 1.
        refreshLayout.setNoMoreData(false);
        findTuiInfoList();
    }
}
