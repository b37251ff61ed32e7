/*
 * Lists the user's withdrawal records in pages of ten: pull-to-refresh reloads from page 1 and
 * load-more fetches the next page. The listeners and the response callback share page and
 * totalPage. Load-more raises page before the request, and a failed or rejected request lowers it
 * again, so the next attempt asks for the same page. A first-page response replaces listBeans and
 * later pages are appended; the adapter, which was given that same list, is then told to redraw.
 * The no-data view appears when the list is still empty after a successful response.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.TixianListAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.ToastUtil;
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
 * 提现记录: the user's withdrawals, ten a page.
 */
public class TixianListFra extends TitleFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;
    private TixianListAdapter adapter;
    /**
     * Filled in place and never reassigned, since the adapter holds this instance.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private int page = 1;
    /**
     * Page count from the last response; it is 1 until then, so load-more stops before the first
     * answer arrives.
     */
    private int totalPage = 1;

    @Override
    public String getTitleName() {
        return "提现记录";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_tixianlist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        adapter = new TixianListAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Only a failed withdrawal shows the issue icon; it tells what happened to the money.
        adapter.setOnItemClickListener(new TixianListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // position indexes listBeans, the list the adapter draws.
                ToastUtil.show(listBeans.get(position).info);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With totalPage 3, load-more on page 3 ends the list without a request; on page 2
                // it asks for page 3.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                // Raised before the request so that the callback knows which page it is handling;
                // onFailure and onError step it back.
                page++;
                getUserWithdrawInfoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getUserWithdrawInfoList();
                // Clears an earlier end of the list so that load-more works again after the
                // refresh.
                refreshlayout.setNoMoreData(false);
            }
        });
        getUserWithdrawInfoList();
    }

    private void getUserWithdrawInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("pageNo", "" + page);
        map.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.getUserWithdrawInfoList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Page 1 is never lowered, so a failed refresh leaves page at 1; from page 4 it
                // returns to 3.
                if (page > 1) {
                    page--;
                }
                // Both are finished because the request may come from either gesture or from the
                // first load.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (bean.totalPage != null) {
                    // A response without totalPage keeps the earlier count.
                    totalPage = Integer.parseInt(bean.totalPage);
                }
                if (page == 1) {
                    // A first page replaces the list, so a refresh never shows old rows twice.
                    listBeans.clear();
                }
                if (bean.dataList != null) {
                    listBeans.addAll(bean.dataList);
                }
                adapter.notifyDataSetChanged();
                // Checked after every success, so a refresh that brings back nothing shows the
                // placeholder again.
                llNoData.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
