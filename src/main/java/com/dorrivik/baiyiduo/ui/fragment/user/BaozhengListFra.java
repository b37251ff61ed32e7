/*
 * Lists the current user's records from L_Url.findBaodCazList ten at a time, with pull-to-refresh
 * and load-more. The page and totalPage fields are shared by the refresh listener and the network
 * callback. A request for a new page is sent after page has moved, and any failure moves page
 * back. Each success either replaces the list, on page 1, or appends to it, then switches between
 * the list and the empty placeholder. Tapping a type "3" row opens either the detail dialog, which
 * links on to GoodsDetailFra, or a plain text dialog, depending on kouType.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.BaozhengListAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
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

public class BaozhengListFra extends TitleFragment implements View.OnClickListener {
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
    Unbinder unbinder;

    private BaozhengListAdapter baozhengListAdapter;
    /**
     * Handed to the adapter at creation and only changed in place here, never reassigned.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * One-based page to request. totalPage starts at 1, so load-more sends nothing before a reply
     * has reported the real count.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public String getTitleName() {
        return "保证金明细";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_baozhenglist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        refreshLayout.setBackgroundColor(Color.parseColor("#F3F5F9"));
        recyclerView.setBackgroundResource(R.drawable.bg_rect_white_10dp);
        baozhengListAdapter = new BaozhengListAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(baozhengListAdapter);
        baozhengListAdapter.setOnItemClickListener(new BaozhengListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Rows of any other type ignore taps.
                if (listBeans.get(position).type.equals("3")) {
                    if (listBeans.get(position).kouType.equals("1")) {
                        // kouType "1" shows the detail dialog, whose callback opens the goods
                        // detail screen with the product id under "id".
                        new BaozhengDetailDialogFra().setData(listBeans.get(position), new BaozhengDetailDialogFra.OnConfirmClick() {
                            @Override
                            public void onConform(String s) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", s);
                                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                            }
                        }).show(getChildFragmentManager(), "");
                    }else {
                        // Other deduction kinds just show the row's content text. Both button
                        // handlers are empty here.
                        new NormalDialog(mContext, "扣除原因", listBeans.get(position).content, "确定", "", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {

                                    }
                                }).show();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page 3 and totalPage 3 no request is made and the footer
                // reports that there is no more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    // page moves ahead before the request. onPageLoadFailed moves it back if that
                    // page fails.
                    page++;
                    findBaodCazList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, whose success clears old rows. Resetting
                // no-more-data lets load-more work again after an earlier end.
                page = 1;
                findBaodCazList();
                refreshLayout.setNoMoreData(false);
            }
        });
        findBaodCazList();
    }

    private void findBaodCazList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Both paging values are sent as strings.
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.findBaodCazList, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                onPageLoadFailed();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // refreshLayout becomes null after onDestroyView unbinds the views, so a late
                // reply is dropped here.
                if (refreshLayout == null) {
                    return;
                }
                if (resultBean.totalPage != null) {
                    // A missing totalPage keeps the previous value.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 means a first load or a refresh, so the old rows go before the new ones
                // are appended.
                if (page == 1) {
                    listBeans.clear();
                    baozhengListAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                baozhengListAdapter.notifyDataSetChanged();
                // An empty list after this reply shows the placeholder in place of the list.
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
                onPageLoadFailed();
            }
        });

    }

    private void onPageLoadFailed() {
        // Only a failed load-more rolls back. For example, a failed page 4 returns page to 3 so
        // the next load-more asks for 4 again, while a failed page 1 stays at 1.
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
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. Pending callbacks check refreshLayout for null because of
        // this.
        unbinder.unbind();
    }
}
