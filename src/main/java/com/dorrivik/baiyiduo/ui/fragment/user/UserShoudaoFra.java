/*
 * Shows the evaluations the user has received, loaded page by page, and lets the user reply to one
 * or open its order. Tapping an item opens an EditDialog. Confirming it posts the reply through
 * saveEvalShopHuiInfo, and success reloads the list from page 1. Tapping the order part of an item
 * opens OrderDetailMcFra with that item's orderId. initView sends no request. The list is fetched
 * from page 1 on every onResume, which also covers the first display. Paging follows the
 * refresh/load-more pattern: page moves up before a request, a failure moves it back, and
 * totalPage limits load-more.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UserShoudaoAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailMcFra;
import com.dorrivik.baiyiduo.ui.view.EditDialog;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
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
 * 收到的评价
 */
public class UserShoudaoFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;//绑定框架
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UserShoudaoAdapter userShoudaoAdapter;
    /**
     * This is the same list instance the adapter holds, so it changes only together with
     * notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * page is the 1-based page last requested. totalPage comes from the last successful response.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the generic layout_recyclerview layout, which provides the list, the refresh layout
        // and the empty-state views bound above.
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * No request is sent here; onResume, which runs after view creation, does the first load.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        userShoudaoAdapter = new UserShoudaoAdapter(getContext(), listBeans);
        recyclerView.setAdapter(userShoudaoAdapter);
        userShoudaoAdapter.setOnItemClickListener(new UserShoudaoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                // A new dialog is built for each tap. Only the right button acts; the left
                // button's handler is empty, so cancelling sends nothing.
                new EditDialog(mContext, "回复", "确定", "取消", true, true).setOnButtonClickListener(new EditDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick(String content) {
                        // firstPosition is captured when the row is tapped and read when the
                        // button is pressed. It picks both the evaluation id and whether a reply
                        // already exists.
                        if (StringUtil.isEmpty(listBeans.get(firstPosition).huiInfo)) {
                            saveEvalShopHuiInfo(listBeans.get(firstPosition).id, content, "1");
                        } else {
                            saveEvalShopHuiInfo(listBeans.get(firstPosition).id, content, "2");
                        }

                    }
                }).show();
            }

            @Override
            public void OnItemDingdanClickListener(int i) {
                Bundle bundle = new Bundle();
                // Opens the order detail screen, keyed by this evaluation's orderId.
                bundle.putString("orderId", listBeans.get(i).orderId);
                ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts from page 1 and re-enables load-more.
                page = 1;
                getMyReceivedEvalList();
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once the last known page has been loaded, no request is sent and the footer
                // shows no more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page is advanced before the request; onFailure and onError step it back.
                page++;
                getMyReceivedEvalList();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 回复评价
     *
     * @param zanId   评价ID
     * @param content 回复内容
     * @param itype   尚无回复时为1，已有回复时为2
     */
    private void saveEvalShopHuiInfo(String zanId, String content, String itype) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // The server receives the evaluation id under "id", together with the reply text and the
        // itype flag.
        params.put("id", zanId);
        params.put("itype", itype);
        params.put("content", content);
        // onError is empty, so a failed reply leaves the list as it was and shows no message here.
        mOkHttpHelper.post_json(getContext(), L_Url.saveEvalShopHuiInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Reloading from page 1 rebuilds the whole list, so the new reply appears and any
                // pages loaded later are dropped.
                page = 1;
                getMyReceivedEvalList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 收到的评价列表
     */
    private void getMyReceivedEvalList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.getMyReceivedEvalList, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls back the page++ from onLoadMore. For example, a failed load of page 2
                // leaves page at 1. A reload of page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // totalPage is sent as a string. When it is absent, the previous limit is kept.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A page-1 response replaces the list; any other page appends to it.
                if (page == 1) {
                    listBeans.clear();
                    userShoudaoAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                userShoudaoAdapter.notifyDataSetChanged();
                // An empty result after this load swaps the list for the empty-state block.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onResponse(Response response) {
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
    public void onResume() {
        super.onResume();
        // Runs on first display and again on each return, for example from OrderDetailMcFra, so
        // the list is always rebuilt from page 1.
        page = 1;
        getMyReceivedEvalList();
    }

}
