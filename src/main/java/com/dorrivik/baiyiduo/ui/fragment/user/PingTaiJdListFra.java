/*
 * Shows a paged list of DataListBean items, fetched from the platform list endpoint, in a
 * RecyclerView with pull-to-refresh and load-more. The refresh listener resets or advances page
 * and then calls getList, which posts uid and nowPage. The callback ends both loading indicators,
 * replaces the list on page 1 or appends to it otherwise, and switches between the list and the
 * no-data panel. page and totalPage are shared by the listener and the callbacks and set how far
 * load-more may go.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.JdlsPingTaiAdapter;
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

public class PingTaiJdListFra extends CachableFrg {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    JdlsPingTaiAdapter adapter;
    /**
     * One-based page number sent as nowPage; it is advanced before a load-more request and stepped
     * back if that request fails, so it names the last page that loaded.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more is refused until a response reports a larger page count.
     */
    private int totalPage = 1;
    /**
     * Handed to the adapter and then changed in place, each change followed by
     * notifyDataSetChanged, so the reference must not be replaced.
     */
    List<DataListBean> listBeans = new ArrayList<>();


    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {

        adapter = new JdlsPingTaiAdapter(listBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3 no request is sent and the footer shows no
                // more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, and clearing the no-more-data flag lets load-more
                // work again after an earlier end.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.getmyappraisalplatformlist, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Example: loading page 2 fails, so page returns to 1 and the next load-more asks
                // for page 2 again; page 1 is never decremented, so page stays at least 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean dataBean) {
                // The count arrives as a string; when it is absent the previous totalPage is kept.
                if (dataBean.totalPage != null) {
                    totalPage = Integer.parseInt(dataBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 means a refresh, so old items are dropped and the list is replaced rather
                // than appended to.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (dataBean.dataList != null) {
                    listBeans.addAll(dataBean.dataList);
                }


                adapter.notifyDataSetChanged();

                // The no-data panel appears only when nothing has been gathered at all; an empty
                // later page leaves the list visible.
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

                // A server error rolls back page the same way as a failed request, so the page can
                // be requested again.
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
}
