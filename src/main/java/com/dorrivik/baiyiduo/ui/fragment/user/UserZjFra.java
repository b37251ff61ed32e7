/*
 * Loads a paged list from Url.getmyproductcollList into a RecyclerView with pull-to-refresh and
 * load-more. initView seeds ten empty placeholders, binds AudioAdapter to the shared listBeans,
 * wires the refresh layout and requests page one. The refresh and load-more listeners set page
 * before calling getList. getList's callbacks read that same page to choose between replacing and
 * appending, to roll it back on failure, and to store the server's totalPage, which limits further
 * load-more.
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

public class UserZjFra extends CachableFrg {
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
     * Passed to AudioAdapter by reference, so the callbacks change this list in place and then
     * notify the adapter.
     */
    List<DataListBean> listBeans=new ArrayList<>();
    AudioAdapter adapter;
    private int page = 1;//页面
    /**
     * Starts at 1, so a load-more before any response finds page >= totalPage and only marks no
     * more data.
     */
    private int totalPage = 1;//总页数

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview_margin_s;
    }

    @Override
    protected void initView() {
        // These blank entries stay on screen until the first successful page-one response clears
        // them; a failed first load leaves them in place.
        for (int i=0;i<10;i++){
            listBeans.add(new DataListBean());
        }
        adapter = new AudioAdapter(listBeans);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With page 3 and totalPage 3 no request is sent; with totalPage 4, page becomes 4
                // and that page is fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page one makes onSuccess clear the list before adding, so a refresh replaces the
                // content instead of appending to it.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        getList();
    }

    /**
     * 我的收藏
     */
    private void getList() {
        Map map = new HashMap();
        map.put("uid", userId);
        map.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.getmyproductcollList, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure and error stop the spinners and roll back a page already incremented by
                // onLoadMore.
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null totalPage keeps the previous value; a non-numeric one makes parseInt
                // throw NumberFormatException.
                if (resultBean.totalPage != null) totalPage = Integer.parseInt(resultBean.totalPage);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null dataList adds nothing, so a page-one response without it leaves the list
                // empty and shows the no-data view.
                if (resultBean.dataList != null)
                listBeans.addAll(resultBean.dataList);
                adapter.notifyDataSetChanged();
                // Visibility follows the whole accumulated list, not just the entries from this
                // response.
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
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
}
