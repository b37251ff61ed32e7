/*
 * Shows the user's interaction messages, a page at a time, in a pull-to-refresh RecyclerView and
 * handles taps on each row. listBeans backs HuDongAdapter. getUserHMessageList fills it ten rows
 * per request, replacing the list when page is 1 and appending otherwise, and page and totalPage
 * decide whether load-more sends a request. Tapping a row marks it read, then opens its link in
 * WebFra or follows the sender, and a successful follow reloads the list. The read button only
 * marks the row read, and delete asks for confirmation first. onResume and every pull-to-refresh
 * start again from page one.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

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
import com.dorrivik.baiyiduo.adapter.HuDongAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HuDongMessageFra extends TitleFragment implements View.OnClickListener {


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
    Unbinder unbinder;

    /**
     * The adapter was given this same list instance, so changing it and calling
     * notifyDataSetChanged redraws the rows.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private HuDongAdapter huDongAdapter;

    /**
     * page is the page last requested, starting at 1. totalPage is taken from each reply and
     * limits load-more.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        huDongAdapter = new HuDongAdapter(getContext(), listBeans);
        recyclerView.setAdapter(huDongAdapter);

        huDongAdapter.setOnItemClickListener(new HuDongAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // The adapter's position indexes listBeans directly, so the two must stay in the
                // same order.
                userReadMessage(listBeans.get(position), position);
            }

            @Override
            public void OnYiduClickListener(int position) {
                //点击已读
                userReadMessage1(listBeans.get(position), position);
            }

            @Override
            public void OnDelateClickListener(int firstPosition) {
                //删除
                NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "确认删除该条消息吗？", "确定", "取消", true);
                dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        //确定
                        delMsgInfoById(listBeans.get(firstPosition).id, firstPosition);
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                });
                dialog.show();
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pulls load pages 2 and 3. The next pull finds 3 >= 3
                // and only marks no more data, sending no request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page = page + 1;
                    getUserHMessageList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging and clears the no-more-data flag left by an earlier end of list,
                // so load-more works again after a refresh.
                page = 1;
                getUserHMessageList();
                refreshLayout.setNoMoreData(false);
            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    //删除资讯消息ById
    private void delMsgInfoById(String msgId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("msgId", msgId);
        mOkHttpHelper.post_json(getContext(), Url.delMsgInfoById, params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // The row is removed locally only after the server confirms. It uses the index
                // captured when the delete was tapped.
                listBeans.remove(position);
                huDongAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    //互动消息已读
    private void userReadMessage(L_DataListBean listBean, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", listBean.id);
        mOkHttpHelper.post_json(getContext(), L_Url.userReadMessage, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Sets isRead to "1" locally so the row redraws as read without reloading the
                // page.
                listBeans.get(position).isRead = "1";
                huDongAdapter.notifyDataSetChanged();
                // A status of "0" opens conUrl in WebFra under the message title. Any other status
                // follows the user in guid instead.
                if (listBean.status.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", listBean.conUrl);
                    bundle.putString("title", listBean.title);
                    ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                } else {
                    saveCustFollow(listBean.guid);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //互动消息已读
    private void userReadMessage1(L_DataListBean listBean, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", listBean.id);
        mOkHttpHelper.post_json(getContext(), L_Url.userReadMessage, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                listBeans.get(position).isRead = "1";
                huDongAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //关注
    private void saveCustFollow(String uid) {
        Map<String, Object> params = new HashMap<>();
        // The sender's guid is sent as "uid". On success, autoRefresh triggers onRefresh, which
        // reloads from page one.
        params.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), L_Url.saveCustFollow, params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    //获取互动消息列表
    private void getUserHMessageList() {
        Map<String, Object> params = new HashMap<>();
        // The page size is fixed at ten, and both values are sent as strings.
        params.put("pageSize", "10");
        params.put("pageNo", "" + page);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserHMessageList, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (resultBean.totalPage != null) {
                    // totalPage arrives as a string and must parse as a decimal integer. A null
                    // keeps the previous count.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both indicators are finished because this one method serves both refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append to it. Example: with 25
                // messages, refresh shows 10 rows, page 2 gives 20 and page 3 gives 25.
                if (page == 1) {
                    listBeans.clear();
                    huDongAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                huDongAdapter.notifyDataSetChanged();
                // With no rows, the empty-state layout replaces the list. Otherwise the list is
                // shown and the empty state is hidden.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // On failure the list is left as it was, and a load-more page number steps back so
                // the same page is requested again.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A server error rolls page back the same way as a transport failure. Example: a
                // failed load-more of page 3 returns page to 2.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Also serves as the first load. It resets page to 1 so the reply replaces the list.
        page = 1;
        getUserHMessageList();
        // Clears any end-of-list flag from the previous visit, so load-more works again after the
        // reload.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public String getTitleName() {
        return "互动消息";
    }
}
