/*
 * Shows the signed-in user's own coupons in a paged, pull-to-refresh list, with actions to void,
 * delete or create them. getList fetches one page into the shared list. Pull-to-refresh resets the
 * page to 1, load-more advances it, and failures roll it back. The void and delete actions, and
 * any DOCOUPON event, reset to page 1 and reload. The create button routes by the app-wide shop
 * status to the creation form, a review notice, or the open-shop screen. The EventBus subscription
 * made while the view is set up is released in onDestroyView, so the two must stay paired.
 */
package com.dorrivik.baiyiduo.ui.fragment.yhq;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.YouhuiquanListAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.user.OpenShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:我的发布
 */
public class MineYouhuiFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvChuangjian)
    TextView tvChuangjian;
    private YouhuiquanListAdapter adapter;
    private List<DataListBean> list = new ArrayList<>();
    /**
     * page is the last page requested, and totalPage is the count from the latest successful
     * response. Together they decide whether load-more fetches again.
     */
    private int page = 1;
    private int totalPage = 1;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_mingyouhuiquan, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registered here so that DOCOUPON posted by the create and void flows reloads this
        // list.
        EventBus.getDefault().register(this);
        // The adapter is given this same list instance, so clearing or appending to list and then
        // calling notifyDataSetChanged is enough to update the screen.
        adapter = new YouhuiquanListAdapter(list, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        //子项点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Tapping a row, like tapping its shop name below, opens that coupon's shop by
                // shopId.
                bundle.putString("shopId", list.get(position).shopId);
                ActivitySwitcher.startFragment(act, ShopFra.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvShopName:
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", list.get(position).shopId);
                        ActivitySwitcher.startFragment(act, ShopFra.class, bundle);
                        break;

                    case R.id.tvZf:
                        TextView tvZf = (TextView) view;
                        // The button's current label selects the action, so the same view either
                        // voids or deletes depending on what the adapter displayed.
                        if (tvZf.getText().toString().equals("作废")) {
                            new NormalDialog(getContext(), "提示", "确定要作废此优惠券？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {
                                    // The id is read from the list when the dialog is confirmed,
                                    // not when it was opened.
                                    toVoidCouponById(list.get(position).id);
                                }
                            }).show();
                        } else if (tvZf.getText().toString().equals("删除")) {
                            new NormalDialog(getContext(), "提示", "确定要删除此优惠券？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {
                                    delCouponById(list.get(position).id);
                                }
                            }).show();
                        }
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getList replace the list instead of appending to it.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // For example, with totalPage 3, pulls fetch pages 2 and 3; the next pull finds
                // page 3 >= 3 and only marks the list as finished.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }

                page++;
                getList();
            }
        });

        getList();
        tvChuangjian.setOnClickListener(this);
    }

    /**
     * 获取优惠券列表
     */
    private void getList() {
        // Starting over clears any earlier "no more data" flag so load-more works again.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        // With no stored token, nothing is requested. Only the refresh indicator is stopped, and
        // the list keeps its current contents.
        if (StringUtil.isEmpty(SharePrefUtil.getString(mContext, "token", ""))) {
            //未登陆
            refreshLayout.finishRefresh();
            return;
        }

        // Loading also needs shopStatus "2", the same value under which the create button opens
        // the creation form.
        if (!AppConsts.shopStatus.equals("2")) {
            //没有店铺
            refreshLayout.finishRefresh();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("isMy", "1");
        params.put("pageNo", page + "");
        mOkHttpHelper.post_json(getContext(), Url.getCouponList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoing the increment from onLoadMore means the next pull requests the same page
                // again. For example, a failed page 2 puts page back to 1, and the retry asks for
                // 2 again.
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
                // totalPage is only replaced when the server sends it, so a missing value keeps
                // the previous count.
                if (resultBean.totalPage != null)
                    totalPage = Integer.parseInt(resultBean.totalPage);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On page 1, old rows are dropped before the new ones are appended, so a refresh
                // does not duplicate items.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null)
                    list.addAll(resultBean.dataList);
                adapter.notifyDataSetChanged();
                // The empty view is chosen from the whole accumulated list, not from just this
                // page.
                if (list.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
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

    /**
     * 作废优惠券
     * @param id
     */
    private void toVoidCouponById(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.toVoidCouponById, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // The posted event also reaches this fragment's own onEvent, which resets to page
                // 1 and reloads, in addition to the direct reload below.
                EventBus.getDefault().post(new NormalEvent(NormalEvent.DOCOUPON));
                page = 1;
                getList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void delCouponById(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.delCouponById, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Deletion posts no event, so only this list reloads.
                page = 1;
                getList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "我的发布";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvChuangjian:
                // When the login check fails, the routing below is skipped entirely.
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }

                // Status "1" only shows a notice. Status "2" opens ChujianyouhuiFra, whose
                // successful save posts DOCOUPON back here. Any other value, including an empty
                // one, opens the open-shop screen.
                switch (AppConsts.shopStatus) {
                    case "1":
                        //提示店铺审核中
                        ToastUtil.show("商家认证审核中，暂时不能发布");
                        break;

                    case "2":
                        ActivitySwitcher.startFragment(getActivity(), ChujianyouhuiFra.class);
                        //跳转创建优惠券
                        break;

                    default:
                        //没有店铺时跳转去开店
                        ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                        break;
                }

                break;
        }
    }

    //事件更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        String msg = event.getEvent();
        // Any other event type is ignored.
        if (msg.equals(NormalEvent.DOCOUPON)) {
            //更新
            page = 1;
            getList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in initView, which runs on each
        // onCreateView; without it, a recreated view would register the same fragment again.
        EventBus.getDefault().unregister(this);
    }
}
