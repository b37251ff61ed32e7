/*
 * Lists news search results page by page, with pull-to-refresh, load-more and a tap that opens an
 * item's detail page. The fields page and totalPage are shared by the refresh listener and the
 * request callback. The listener moves page, getList sends it, and the callback either takes the
 * server's page count or rolls page back on failure. The adapter wraps the same list instance the
 * callback fills, so click positions index straight into it.
 */
package com.dorrivik.baiyiduo.ui.fragment.hyzx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ZixunListAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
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

/**
 * 资讯搜索结果: the news whose title matches the "keyWord" given by ZixunSearchHintFra.
 */
public class ZixunSearchFra extends TitleFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    Unbinder unbinder;

    /**
     * Backing list owned by this fragment and shared with the adapter; a first-page response
     * replaces it, and later pages append to it.
     */
    private List<DataListBean> list = new ArrayList<>();
    private ZixunListAdapter adapter;
    private String keyWord;
    /**
     * One-based page to request next; totalPage keeps the last count the server reported and is 1
     * until a response says otherwise.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public String getTitleName() {
        return "搜索结果";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zixun_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments must carry "keyWord"; it is read once, so every page of this screen
        // searches the same text.
        keyWord = getArguments().getString("keyWord");
        adapter = new ZixunListAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(act, ZixunDetailFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With page 3 of totalPage 3 already shown, load-more marks the end instead of
                // requesting page 4.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears the no-more-data mark at once, because the
                // request is asynchronous and the new result may have more pages than the old one.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        // First load, page 1.
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", keyWord);
        // The page number travels as a string, e.g. "2".
        params.put("pageNo", page + "");
        mOkHttpHelper.post_json(mContext, Url.getHyzxInfoList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment from onLoadMore, so a failed page 2 leaves page at 1 and
                // the next pull asks for page 2 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The count is replaced only when the response carries it; otherwise the previous
                // totalPage stays in force.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 comes from the first load or a refresh, so it replaces the rows; any
                // other page appends.
                if (page == 1) {
                    list.clear();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // The empty text reflects the whole list, not just this response.
                tvNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, here for a server-reported error.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
