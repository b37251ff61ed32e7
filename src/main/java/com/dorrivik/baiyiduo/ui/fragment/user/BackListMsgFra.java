/*
 * Lists blocked users in pages of 10 from L_Url.findMsgBlackList and lets the user unblock one.
 * Unblocking takes two calls in a fixed order: the IM SDK's deleteFromBlackList runs first, and
 * only when it succeeds is Url.saveMsgBlack posted with the same huid. When that post succeeds,
 * the list reloads from page 1. onCreateView inflates and binds the views, initView wires the
 * adapter and refresh listener, and onResume makes each fetch. The page and totalPage fields are
 * shared by the refresh listener, the unblock flow and the fetch callbacks. ButterKnife's unbind
 * in onDestroyView nulls the bound views, so callbacks that arrive later check refreshLayout for
 * null before touching the UI.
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
import com.dorrivik.baiyiduo.adapter.BackListMsgAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 消息黑名单
 */
public class BackListMsgFra extends TitleFragment implements View.OnClickListener {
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
     * Kept so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    Unbinder unbinder;
    private BackListMsgAdapter backListMsgAdapter;
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * page is the 1-based page last requested. totalPage comes from the latest successful response
     * and starts at 1, so load-more is refused until a response reports more pages.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into the inherited rootView and binds views before initView, which needs
        // recyclerView and refreshLayout already bound.
        rootView = inflater.inflate(R.layout.layout_recyclerview_space, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        backListMsgAdapter = new BackListMsgAdapter(getContext(), listBeans);
        recyclerView.setAdapter(backListMsgAdapter);
        backListMsgAdapter.setOnItemClickListener(new BackListMsgAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                //取消IM黑名单
                List<String> list = new ArrayList<>();
                // huid is read once from the tapped row at click time.
                final String huid = listBeans.get(firstPosition).huid;
                list.add(huid);
                // The IM blacklist is changed first. If it fails, a toast is shown and the server
                // request is never made, so the server list stays unchanged.
                V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.show("移除失败");
                    }

                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                        //取消服务器黑名单
                        Map<String, Object> map = new HashMap<>();
                        // The huid captured before the IM request is reused, so both calls name
                        // the same user even if the list has changed in the meantime.
                        map.put("huid", huid);
                        mOkHttpHelper.post_json(getContext(), Url.saveMsgBlack, map, new BaseCallback<L_ResultBean>() {
                            @Override
                            public void onBeforeRequest(Request request) {

                            }

                            @Override
                            public void onFailure(Request request, Exception e) {

                            }

                            @Override
                            public void onSuccess(Response response, L_ResultBean result) {
                                ToastUtil.show("取消黑名单成功！");
                                // The view may have been destroyed while the two requests ran;
                                // without this check, findMsgBlackList would use an unbound
                                // refreshLayout.
                                if (refreshLayout == null) {
                                    return;
                                }
                                // Reloads from the first page so that the removed user drops out
                                // of the list, which onSuccess rebuilds because page is 1.
                                page = 1;
                                findMsgBlackList();
                                refreshLayout.setNoMoreData(false);
                            }

                            @Override
                            public void onError(Response response, int errorCode, Exception e) {

                            }

                            @Override
                            public void onResponse(Response response) {

                            }
                        });
                    }
                });
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout mRefreshLayout) {

                // With totalPage 2 and page 1, page becomes 2 and is fetched; once page reaches
                // totalPage, the footer shows no-more instead of requesting.
                if (page >= totalPage) {
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    findMsgBlackList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout mRefreshLayout) {
                // Pull-to-refresh restarts at page 1 and clears the no-more flag, because the
                // fresh result may have further pages.
                page = 1;
                findMsgBlackList();
                mRefreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 消息黑名单列表
     */
    private void findMsgBlackList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> map = new HashMap<>();
        // Fixed page size of 10; pageNo is 1-based and sent as a string.
        map.put("pageSize", "10");
        map.put("pageNo", page + "");
        mOkHttpHelper.post_json(getContext(), L_Url.findMsgBlackList, map, new BaseCallback<L_ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls back the page++ from onLoadMore so the same page is retried next time; the
                // rollback happens even if the view is gone.
                if (page > 1) {
                    page--;
                }
                // Stop here if the views were unbound after onDestroyView.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (refreshLayout == null) {
                    return;
                }

                // A null totalPage leaves the previous value; a non-numeric value makes parseInt
                // throw.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 replaces the list, and later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    backListMsgAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }

                backListMsgAdapter.notifyDataSetChanged();

                // With no rows, the RecyclerView is hidden and llNoData is shown; otherwise the
                // reverse.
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
                // Same rollback and unbound-view check as onFailure.
                if (page > 1) {
                    page--;
                }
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
    public String getTitleName() {
        // Title text returned to TitleFragment for this screen.
        return "消息黑名单";
    }


    @Override
    public void onResume() {
        super.onResume();
        // initView does not fetch, so the first load happens here. This also reloads whenever the
        // screen comes back into view, starting again from page 1.
        page = 1;
        // After the reset above, the fetch rebuilds the list instead of appending to rows from
        // earlier pages.
        findMsgBlackList();
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings after the superclass has torn down the view; the later
        // callbacks' null checks rely on this.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
