/*
 * Shows the user's invoice headers of one type as a paged, pull-to-refresh list, and lets each row
 * be picked, edited, made default or deleted. getMyInvoiceList sends uid, type, page number and a
 * page size of 10, then replaces listBeans on page 1 or appends to it on later pages. Every change
 * to listBeans is followed by notifyDataSetChanged on the adapter built over it. page and
 * totalPage are shared by the refresh and load-more listeners, onResume, and the default and
 * delete callbacks; all but load-more reset page to 1 before reloading.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.app.Activity;
import android.content.Intent;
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
import com.dorrivik.baiyiduo.adapter.TaitouAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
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

/**
 * 我的发票抬头
 */

public class TaitouFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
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
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    private TaitouAdapter taitouAdapter;
    /**
     * Passed to taitouAdapter and also read by index in the click handlers, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * page is the last page requested and starts at 1; totalPage comes from the server reply and
     * stops load-more once page reaches it.
     */
    private int page = 1;
    /**
     * Header type filter read from the arguments and sent as ttType with every list request.
     */
    private String type;
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_taitou, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Precondition: the fragment must be started with an arguments bundle; otherwise
        // getArguments() is null and this line throws.
        type = getArguments().getString("type");
        taitouAdapter = new TaitouAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(taitouAdapter);

        taitouAdapter.setOnItemClickListener(new TaitouAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition, String text) {
                // The adapter reports which action was tapped through text, and firstPosition is
                // the row index into listBeans.
                switch (text) {
                    case "":
                        // 选中抬头并返回给调用方
                        Intent intent=new Intent();
                        intent.putExtra("ttId",listBeans.get(firstPosition).id);
                        intent.putExtra("ttType",listBeans.get(firstPosition).ttType);
                        intent.putExtra("ttName",listBeans.get(firstPosition).ttName);
                        intent.putExtra("dutyNo",listBeans.get(firstPosition).dutyNo);

                        // The result carries the chosen header's id, type, name and duty number
                        // under the keys set above, and finishing right away returns it to the
                        // caller.
                        act.setResult(Activity.RESULT_OK,intent);
                        act.finishSelf();
                        break;
                    case "编辑":
                        Bundle bundle = new Bundle();
                        bundle.putString("id", listBeans.get(firstPosition).id);
                        // Opens the editor with the header id; the add button opens the same
                        // screen with no bundle. On return, onResume reloads the list.
                        ActivitySwitcher.startFragment(getActivity(), AddTaitouFra.class, bundle);
                        break;
                    case "默认":
                        setInvoiceDefaultById(listBeans.get(firstPosition).id);
                        break;
                    case "删除":
                        // The row index is read again only when the user confirms, so the id taken
                        // is whatever listBeans holds at that index at that moment.
                        NormalDialog normalDialog = new NormalDialog(mContext, "温馨提示", "确认删除？", "确定", "取消", true);
                        normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                delMyInvoinceById(listBeans.get(firstPosition).id);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3, load-more at page 1 and then page 2 fetches pages 2
                // and 3. At page 3 no request is made and the footer shows no more data.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                page++;
                getMyInvoiceList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getMyInvoiceList();
                refreshlayout.setNoMoreData(false);
            }
        });

        tvAdd.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.tvAdd:
                ActivitySwitcher.startFragment(getActivity(),AddTaitouFra.class);

                break;
        }
    }

    /**
     * 设置默认
     */
    private void setInvoiceDefaultById(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), L_Url.setInvoiceDefaultById, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Once the server confirms, the whole list is reloaded from page 1 so the default
                // flag shown matches the server. On error nothing is reloaded and the list stays
                // as it was.
                page = 1;
                getMyInvoiceList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 删除抬头
     */
    private void delMyInvoinceById(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), L_Url.delMyInvoinceById, params, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Reloading from page 1 rebuilds the list without the deleted header.
                page = 1;
                getMyInvoiceList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取我的抬头
     */
    private void getMyInvoiceList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ttType", type);
        // pageNo and pageSize are sent as strings. With a size of 10, a totalPage of 3 covers up
        // to 30 headers.
        params.put("pageNo", "" + page);
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.getMyInvoiceList, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment made by load-more, so the next load-more asks for the same
                // page again. page never drops below 1.
                if (page > 1) {
                    page--;
                }
                // Both finish calls are made whichever gesture started the request, so the spinner
                // of either one stops.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // totalPage keeps its earlier value when the reply carries none.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list; any later page is appended to it.
                if (page == 1) {
                    listBeans.clear();
                    taitouAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                taitouAdapter.notifyDataSetChanged();
                // An empty list swaps in the no-data view; the list is shown again once it has
                // rows.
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
                // Same page rollback as in onFailure, for a reply that came back as an error.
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
    public String getTitleName() {
        return "我的发票抬头";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return. It reloads the list from page 1.
        page = 1;
        getMyInvoiceList();
    }
}
