/*
 * Shows question entries fetched from the server inside a SmartRefreshLayout; tapping an entry
 * flips its check flag and redraws the list. The list is fetched once from initView and again on
 * every onResume through autoRefresh, whose refresh callback resets page to 1. page is shared
 * between the refresh listener and the request callback: page 1 replaces listBeans, and any later
 * page appends to it. Callbacks may arrive after onDestroyView has unbound the views, so each one
 * returns early when refreshLayout is null.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.QuestionsAdapter;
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

import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 常见问题
 */
public class QuestionsFra extends TitleFragment {

    Unbinder unbinder;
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

    private QuestionsAdapter questionsAdapter;
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * Counts from 1; the success callback treats 1 as a fresh load and any higher value as an
     * append.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_question, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        questionsAdapter = new QuestionsAdapter(getContext(), listBeans);
        recyclerView.setAdapter(questionsAdapter);
        questionsAdapter.setOnItemClickListener(new QuestionsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Flips the flag on the shared list item itself; notifyDataSetChanged then rebinds
                // every row so the adapter can draw the new state.
                listBeans.get(position).check = !listBeans.get(position).check;
                questionsAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With the starting values page 1 and totalPage 1, the test 1 >= 1 holds, so the
                // footer is marked as having no more data and no request is made.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getSysProblemList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getSysProblemList();
                // Clears any earlier no-more-data state so the footer can load again after a
                // refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        // With load-more switched off, only pull-to-refresh and the direct calls in this class
        // start a fetch.
        refreshLayout.setEnableLoadMore(false);
        getSysProblemList();
    }

    //常见问题列表
    private void getSysProblemList() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), L_Url.getSysProblemList, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // unbinder.unbind in onDestroyView nulls the bound fields, so a reply that lands
                // after the view is gone must stop here rather than touch the layout.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean dataBean) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // For example, a refresh sets page to 1, so the old rows are dropped before the
                // new ones are added. A null dataList then leaves the list empty and the
                // placeholder shows.
                if (page == 1) {
                    listBeans.clear();
                    questionsAdapter.notifyDataSetChanged();
                }
                if (dataBean.dataList != null) {
                    listBeans.addAll(dataBean.dataList);
                }

                if (listBeans.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
                questionsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (refreshLayout == null) {
                    return;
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
        // Runs after onCreateView, so on first display this starts a second fetch on top of the
        // one initView began. On later resumes it reloads from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "常见问题";
    }
}
