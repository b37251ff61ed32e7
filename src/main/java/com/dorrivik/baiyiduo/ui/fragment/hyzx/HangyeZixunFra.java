/*
 * Shows news categories as tabs above a paged, pull-to-refresh list. initView wires up the list,
 * refresh and search, then getCateHyzxList loads the categories; once they arrive, or if that
 * request fails, getList loads page 1. The fields cateId, page and totalPage are shared by the tab
 * listener, the refresh and load-more handlers and getList. Each handler sets them first and then
 * calls getList, which sends them as request parameters and uses page to decide whether to replace
 * or append rows.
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
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.google.android.material.tabs.TabLayout;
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
 * 行业资讯: the news categories as tabs over one list; the search bar opens ZixunSearchHintFra and a
 * row opens ZixunDetailFra.
 */
public class HangyeZixunFra extends TitleFragment {

    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    Unbinder unbinder;

    /**
     * Holds the tabs in order: index 0 is the added "全部" entry, followed by the server's
     * categories, so a tab's position indexes this list.
     */
    private List<DataListBean> cates = new ArrayList<>();
    /**
     * Backs the adapter and is only changed in place.
     */
    private List<DataListBean> list = new ArrayList<>();
    private ZixunListAdapter adapter;
    private String cateId = "";//分类id，空为全部
    /**
     * The page last requested, starting at 1. getList steps it back when a request fails.
     */
    private int page = 1;
    /**
     * Stays 1 until a response carries totalPage, so load more stops after the first page until
     * then.
     */
    private int totalPage = 1;

    @Override
    public String getTitleName() {
        return "行业资讯";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hangye_zixun, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        adapter = new ZixunListAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes list because the adapter renders that same list.
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(act, ZixunDetailFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example with totalPage 3: pulling up at page 1 and then page 2 fetches pages 2
                // and 3; at page 3 the footer switches to no more data and no request is sent.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears any no-more-data state that load more set
                // earlier.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, ZixunSearchHintFra.class);
            }
        });
        getCateHyzxList();
    }

    //获取资讯分类
    private void getCateHyzxList() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.getCateHyzxList, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A "全部" tab with an empty id comes first; tab i filters by cates.get(i).
                DataListBean all = new DataListBean();
                all.name = "全部";
                all.id = "";
                cates.add(all);
                if (resultBean.dataList != null) {
                    cates.addAll(resultBean.dataList);
                }
                for (DataListBean cate : cates) {
                    tabLayout.addTab(tabLayout.newTab().setText(cate.name));
                }
                // The listener is added after the tabs, so adding them triggers no load; the
                // getList call below loads the first tab.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Switching tabs resets to page 1, so the page-1 branch in getList
                        // replaces the previous category's rows.
                        cateId = cates.get(tab.getPosition()).id;
                        page = 1;
                        refreshLayout.setNoMoreData(false);
                        getList();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                getList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Without categories the list still loads, with cateId "" for all news.
                getList();
            }
        });
    }

    //获取资讯列表
    private void getList() {
        Map<String, Object> params = new HashMap<>();
        // pageNo is sent as a string, for example "2".
        params.put("cateId", cateId);
        params.put("pageNo", page + "");
        mOkHttpHelper.post_json(mContext, Url.getHyzxInfoList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls the counter back so the next load more asks for the same page again; for
                // example, a failed request for page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                }
                // Both finish calls run so whichever indicator is active stops spinning.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.totalPage != null) {
                    // Parsed from the string the server returns; a response without totalPage
                    // keeps the previous value.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the rows and later pages append.
                if (page == 1) {
                    list.clear();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // The empty hint shows only when no rows remain after this response.
                tvNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, for responses the callback reports as errors.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
