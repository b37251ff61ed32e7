/*
 * Shows one user's videos in a paged two-column grid, loaded from the server by itype and uid, and
 * lets the viewer like or unlike each video. initView reads the arguments, sets up the adapter and
 * the refresh listeners, then loads page 1. getList posts the current page and either replaces the
 * shared list (page 1) or appends to it. Load-more moves page forward until it reaches totalPage.
 * After the server accepts a like, the like handler flips the item's like state and count in
 * place.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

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
import com.dorrivik.baiyiduo.ui.fragment.video.adapter.OtherHomeVideoAdapter;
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

public class OtherHomeVideoFra extends CachableFrg {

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

    /**
     * page is 1-based and is sent as pageNo. totalPage comes from the last successful response; it
     * starts at 1, so load-more stops until a response reports more pages.
     */
    private int page = 1;
    private int totalPage = 1;
    private String itype;
    private String uid;

    /**
     * The same list instance backs the adapter and is handed to the player, so it is changed in
     * place and never reassigned.
     */
    List<DataListBean> list;
    OtherHomeVideoAdapter adapter;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview_margin_s;
    }

    @Override
    protected void initView() {
        // Both keys must be supplied by whoever creates the fragment. Without arguments,
        // getArguments() returns null and this line throws.
        itype = getArguments().getString("itype");
        uid = getArguments().getString("uid");

        list = new ArrayList<>();
        adapter = new OtherHomeVideoAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole list and the current page go to the player, so it can start at the
                // tapped position and carry on paging from the same point.
                TiktokPlayAct.start(getContext(), position, list, page, 0, "", "", itype, uid);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.llZan:
                        saveVideoGiveInfo(position);
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, page 3 shows no more data, while page 2 requests page
                // 3.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page += 1;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes getList replace the list. Clearing no-more-data turns
                // load-more back on after an earlier end was reached.
                page = 1;
                getList();

                refreshLayout.setNoMoreData(false);
            }
        });

        recyclerView.setAdapter(adapter);

        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("itype", itype);
        map.put("uid", uid);
        map.put("pageNo", page + "");

        mOkHttpHelper.post_json(getContext(), Url.findUserVideoByid, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The same request serves both refresh and load-more, so both indicators are
                // stopped on every outcome.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.totalPage != null) {
                    // parseInt throws NumberFormatException if the server sends a non-numeric
                    // value.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 means a first load or a refresh, so old items are dropped before the new
                // page is added.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();

                // An empty list, either from no results or a null dataList on page 1, swaps the
                // grid for the empty-state view.
                if (list.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    private void saveVideoGiveInfo(int position) {
        //点赞视频
        Map<String, Object> paramsMap = new HashMap<>();
        // position comes from the child click. It is read again in the callback, so it assumes the
        // list has not been refreshed in between.
        paramsMap.put("videoId", list.get(position).id);

        mOkHttpHelper.post_json(getContext(), Url.saveVideoGiveInfo, paramsMap, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                int zanNum = 0;

                // Two count fields may carry the value; when both are set, giveNUm wins. Example:
                // giveNUm "5" with isGive "1" gives 4 and isGive "0".
                if (list.get(position).giveNum != null) {
                    zanNum = Integer.parseInt(list.get(position).giveNum);
                }
                if (list.get(position).giveNUm != null) {
                    zanNum = Integer.parseInt(list.get(position).giveNUm);
                }

                if ("1".equals(list.get(position).isGive)) {
                    zanNum = zanNum - 1;
                    list.get(position).isGive = "0";
                } else {
                    zanNum = zanNum + 1;
                    list.get(position).isGive = "1";
                }
                // Both spellings are written, so whichever one the adapter or player reads stays
                // in step.
                list.get(position).giveNUm = zanNum + "";
                list.get(position).giveNum = zanNum + "";

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
