/*
 * Shows the user's paged invitation list from the findMyInvitationList endpoint, with
 * pull-to-refresh and load-more. page and totalPage track paging: a page-1 response replaces
 * listBeans, later pages are appended, and a failed request steps page back. After each successful
 * response, the no-data view replaces the list whenever listBeans is empty. Tapping an entry does
 * nothing, and onResume reloads from page 1.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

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
import com.dorrivik.baiyiduo.adapter.UserYQAdapter;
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

public class UserYQFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UserYQAdapter userYQAdapter;
    /**
     * Rows shown by the adapter. The list is handed over at construction and afterwards only
     * cleared or appended to in place, each time followed by notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page last requested; it is raised before load-more and stepped back on failure.
     */
    private int page = 1;
    /**
     * Page count from the last successful response. Starting at 1 means a load-more before any
     * response just marks the end.
     */
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Later code toggles only llNoData, so this text keeps the visibility set here.
        tvNoData.setVisibility(View.VISIBLE);
        userYQAdapter = new UserYQAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(userYQAdapter);
        userYQAdapter.setOnItemClickListener(new UserYQAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No request is made once page reaches totalPage. For example, with totalPage 2
                // and page 2 the footer shows no more data, while with page 1 the code requests
                // page 2.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                findMyInvitationList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                findMyInvitationList();
                // This clears an earlier end-of-data mark; it runs before the asynchronous
                // response comes back.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 查询我的邀请接口
     */
    private void findMyInvitationList() {
        Map map = new HashMap();
        map.put("uid", userId);
        // The page number and the fixed page size of ten are sent as strings.
        map.put("pageNo", page + "");
        map.put("pageSize", "10");

        mOkHttpHelper.post_json(getContext(), L_Url.findMyInvitationList, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // This rolls back a failed load-more so the same page is requested next time; page
                // 1 stays at 1. For example, a failed request for page 2 returns page to 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                // When totalPage is absent from the response, the previous count is kept;
                // otherwise the string is parsed as a decimal integer.
                if (result.totalPage!=null){
                    totalPage = Integer.parseInt(result.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // A page-1 response replaces the rows instead of appending, which is what makes
                // refresh and resume show fresh data.
                if (page == 1) {
                    listBeans.clear();
                    userYQAdapter.notifyDataSetChanged();
                }
                if (result.dataList != null) {
                    listBeans.addAll(result.dataList);
                }
                userYQAdapter.notifyDataSetChanged();

                // The empty check uses the whole accumulated list, so the list only hides when no
                // page has returned rows.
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
                // Errors reported by the callback get the same rollback and indicator reset as
                // transport failures.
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
        // The list is fetched again from the first page on each resume.
        page = 1;
        refreshLayout.setNoMoreData(false);
        findMyInvitationList();
    }

}
