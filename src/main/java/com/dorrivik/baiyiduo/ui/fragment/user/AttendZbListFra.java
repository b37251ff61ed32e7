/*
 * Shows a paged list loaded from the getmyfollowlist2 endpoint, with pull-to-refresh, load-more,
 * an empty-state view and a per-row button that drops an entry. initView wires the adapter, the
 * click handlers and the refresh listener, then makes the first getList call. getList posts the
 * current page: on success it replaces listBeans when the page is 1 and appends to it otherwise.
 * The page and totalPage fields are shared between the refresh listener and the request callbacks.
 * Load-more advances page before it requests, and a failed request steps page back. The tvAttend
 * child calls memberfollow, which removes that row once the server call succeeds; tapping a row
 * opens UserHomeAct with the row's userid.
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
 * 关注主播
 */
public class AttendZbListFra extends CachableFrg {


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
     * Backing list passed to AttendSyAdapter. Rows are cleared, added and removed here, and each
     * change is followed by notifyDataSetChanged.
     */
    List<DataListBean> listBeans = new ArrayList<>();
    AttendSyAdapter adapter;
    /**
     * page is the 1-based page last requested. totalPage is copied from the most recent successful
     * response and starts at 1, so load-more stays disabled until a response reports more than one
     * page.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {

        adapter = new AttendSyAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Only the tvAttend child is handled; clicks on any other child view match no case and are
        // ignored.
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
                // The click position is used directly as an index into listBeans to get the userid
                // passed under the "id" key.
                bundle.putString("id", listBeans.get(position).userid);
                ActivitySwitcher.start(getActivity(), UserHomeAct.class, bundle);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout mRefreshLayout) {
                // Asks for no more pages once the last known page is loaded. For example, with
                // totalPage 3, page 2 becomes 3 and triggers a fetch; at page 3 the footer
                // switches to the no-more state instead.
                if (page >= totalPage) {
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout mRefreshLayout) {
                // A refresh restarts at page 1 so that onSuccess clears the list before adding.
                // The no-more flag is reset because the new result may span several pages.
                page = 1;
                getList();
                mRefreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        /**
         * 初始化
         */
        getList();
    }

    /**
     * 获取列表
     */
    private void getList() {
        // Request body: the inherited userId as uid, and the page number sent as a string under
        // nowPage.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.getmyfollowlist2, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the page++ from onLoadMore, so the next load-more asks for the same page
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage keeps its previous value when the response leaves it null; parseInt
                // throws NumberFormatException if the string is not numeric.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 replaces the whole list; later pages append to it, so rows build up
                // across load-more calls.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null){
                    listBeans.addAll(resultBean.dataList);
                }

                adapter.notifyDataSetChanged();

                // An empty list after the update hides the RecyclerView and shows the llNoData
                // placeholder; otherwise the reverse.
                if (listBeans.size() == 0){
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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


    private void memberfollow(final int position) {
        Map<String, Object> map = new HashMap();
        map.put("uid", userId);
        // The row object is captured now, not just its index, so the success callback can find it
        // even if positions shift while the request is in flight.
        final DataListBean bean = listBeans.get(position);
        map.put("taid", bean.userid);

        mOkHttpHelper.post_json(mContext, Url.memberfollow, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Removes by object rather than by index, so a change in positions during the
                // request cannot remove a different row; if the bean is no longer in the list,
                // nothing is removed.
                listBeans.remove(bean);
                adapter.notifyDataSetChanged();
                // Only the empty case changes visibility here; while rows remain, the list keeps
                // its current visibility.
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
