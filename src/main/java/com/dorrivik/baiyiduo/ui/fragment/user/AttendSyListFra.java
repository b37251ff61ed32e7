/*
 * Shows a paged list from the follow-list endpoint for userId. initView sets up the adapter over
 * listBeans, the row and child click handlers and the refresh listener, then loads page 1 through
 * getList. Refresh, load-more and getList share page and totalPage in the same way as the shop
 * list does. Tapping tvAttend in a row calls memberfollow, which drops that row locally on
 * success. Tapping elsewhere in a row opens UserHomeAct with that row's userid.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AttendSyAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.act.UserHomeAct;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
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

/**
 *关注
 * */
public class AttendSyListFra extends CachableFrg {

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
     * Shared with the adapter. getList clears it for page 1 and appends later pages, memberfollow
     * removes from it, and clicks index into it by position.
     */
    List<DataListBean> listBeans = new ArrayList<>();
    AttendSyAdapter adapter;
    /**
     * The page number sent as nowPage. Load-more raises it before a request, and failures step it
     * back.
     */
    private int page = 1;
    /**
     * Set from the last response whose totalPage is not null; load-more stops once page reaches
     * it.
     */
    private int totalPage=1;
    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {

        adapter = new AttendSyAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Only the tvAttend child is handled; clicks on other children fall through the switch.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvAttend:
                        memberfollow(position);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row's userid is passed under the key "id", and position indexes listBeans
                // directly.
                bundle.putString("id", listBeans.get(position).userid);
                ActivitySwitcher.start(getActivity(), UserHomeAct.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 2 and page 2, this marks no more data; with page 1, page
                // becomes 2 and is requested.
                if (page>=totalPage){
                    refreshLayout.setNoMoreData(true);
                }else {
                    page++;
                    getList();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads from page 1 and allows load-more again.
                page=1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        getList();
    }
    /**
     * Posts userId as uid and the page as nowPage. Unlike the shop list, it does not reset the
     * no-more-data flag itself for page 1, since onRefresh does that.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("nowPage", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.getmyfollowlist1, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Steps back a page that load-more had raised, so the same page is asked for again
                // next time.
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Only null keeps the old value; an empty or non-numeric string makes parseInt
                // throw.
                if (resultBean.totalPage!=null){
                    totalPage= Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // The placeholder shows only when the whole list is empty.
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
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }
    /**
     * Sends the current userId as uid and the tapped row's userid as taid. Errors are ignored, so
     * the row stays in place.
     */
    private void memberfollow(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        final DataListBean bean = listBeans.get(position);
        map.put("taid", bean.userid);
        mOkHttpHelper.post_json(mContext, Url.memberfollow, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
               // On success the row is removed locally without reloading. The row is the one
               // tapped, even if the list has changed in the meantime.
               listBeans.remove(bean);
               adapter.notifyDataSetChanged();
               // Only the empty case switches the views; otherwise the list is already visible.
               if (listBeans.size() == 0) {
                   llNoData.setVisibility(View.VISIBLE);
                   recyclerView.setVisibility(View.GONE);
               }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
