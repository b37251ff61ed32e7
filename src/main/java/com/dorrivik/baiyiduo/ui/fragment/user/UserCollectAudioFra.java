/*
 * Lists the user's collected products in a three-column grid with pull-to-refresh and load-more
 * paging. The refresh listener and getList share page and totalPage. The listener moves page
 * before each request, and a failed request steps it back. A successful one replaces the list on
 * page 1 or appends to it on later pages.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.AudioAdapter;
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

public class UserCollectAudioFra extends CachableFrg {
    AudioAdapter adapter;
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
    /**
     * The adapter is built over this same list, so getList edits it in place and notifies rather
     * than assigning a new list.
     */
    List<DataListBean> listBeans = new ArrayList<>();
    /**
     * A 1-based page number sent as nowPage; totalPage starts at 1, so load-more stops until a
     * response reports more pages.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview_margin_s;
    }

    @Override
    protected void initView() {
        adapter = new AudioAdapter(listBeans);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With page 3 and totalPage 3, load-more only marks the end; with totalPage 5 it
                // requests page 4.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and clears the no-more flag, so load-more works again
                // after an earlier end.
                page = 1;
                getList();
                refreshlayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load runs with page still 1, so onSuccess takes the replace path.
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // The page number goes out as a string, e.g. "2".
        params.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.getmyproductcollList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Stepping back makes the next load-more retry the same page: a failed request for
                // page 3 leaves page at 2, while a failed refresh stays at 1. Both spinners are
                // stopped because either gesture may have started the request.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean infoBean) {
                // A missing totalPage keeps the previous value; a present one must parse as an
                // integer.
                if (infoBean.totalPage != null) {
                    totalPage = Integer.parseInt(infoBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 means a refresh or the first load, so old items are dropped before the
                // new ones are appended.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (infoBean.dataList != null)
                    listBeans.addAll(infoBean.dataList);
                adapter.notifyDataSetChanged();
                // The empty view replaces the grid only when no items remain after this response,
                // e.g. a first page with no dataList.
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
                // On error the spinners stop and any increment from onLoadMore is stepped back.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

        });
    }

}
