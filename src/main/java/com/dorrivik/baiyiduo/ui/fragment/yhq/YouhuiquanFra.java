/*
 * Shows a paged, pull-to-refresh list of coupons fetched from Url.getCouponList, filtered by
 * province, city, flowerId and isStreet. The filters change in two ways: the cbTc box switches
 * between the saved city and an empty nationwide filter, and an HhscEvent of type 3333 applies the
 * area picked after tvCity opens SelectAreaFra. Each change resets page to 1 and calls getList. A
 * request counter lets only the newest request's success update the list. A page-1 result replaces
 * the list and later pages are appended. The title's right button opens MineYouhuiFra after a
 * login check.
 */
package com.dorrivik.baiyiduo.ui.fragment.yhq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.dorrivik.baiyiduo.event.ChangeCityEvent;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.ui.fragment.main.SelectAreaFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YouhuiquanFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.cbTc)
    CheckBox cbTc;
    private YouhuiquanListAdapter adapter;
    private List<DataListBean> list = new ArrayList<>();
    /**
     * One-based page number, sent as pageNo; load-more moves it up, and a failed load-more moves
     * it back down.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; load-more stops once page reaches it.
     */
    private int totalPage = 1;
    /**
     * Raised by every getList call; a callback whose captured value no longer matches belongs to
     * an older request.
     */
    private int requestSeq;
    private String sprovince;
    /**
     * Filter values, null until first set; an empty string means nationwide.
     */
    private String scity, flowerId;
    /**
     * "1" only after a 街坊商铺 pick in onEvent; every other filter change sets it back to "0".
     */
    private String isStreet="0";
    /**
     * True only while onEvent unchecks cbTc, so the checkbox listener returns without posting or
     * loading.
     */
    private boolean isPicked;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_youhuiquan, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        EventBus.getDefault().register(this);
        // The right title button, labelled by rightText, shows only when shopStatus is "2"; a null
        // status hides it.
        if (AppConsts.shopStatus != null && AppConsts.shopStatus.equals("2")) {
            act.right.setVisibility(View.VISIBLE);
        } else {
            act.right.setVisibility(View.GONE);
        }
        tvCity.setOnClickListener(this::onClick);
        cbTc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isPicked) {
                    return;
                }
                // Either toggle direction drops a picked flowerId and street filter and restarts
                // from page 1.
                isStreet = "0";
                flowerId = null;
                page = 1;
                if (isChecked) {

                    // Falls back to the given defaults when no city or province has been saved.
                    scity = SharePrefUtil.getString(getContext(), "city", "郑州市");
                    sprovince = SharePrefUtil.getString(getContext(), "province", "河南省");
                    tvCity.setText(scity);
                    // Listeners such as YouhuiquanListFra receive the same province and city, so
                    // they follow this toggle.
                    EventBus.getDefault().post(new ChangeCityEvent(sprovince, scity));
                } else {
                    //全国传空
                    tvCity.setText("全国");
                    scity = "";
                    sprovince = "";
                    EventBus.getDefault().post(new ChangeCityEvent(sprovince, scity));
                }
                getList();
            }
        });
        adapter = new YouhuiquanListAdapter(list,0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes list, which also backs the adapter, so the row and its shopId
                // match.
                bundle.putString("shopId", list.get(position).shopId);
                ActivitySwitcher.startFragment(act, ShopFra.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.tvLjsy:
                    case R.id.tvShopName:
                        bundle.putString("shopId", list.get(position).shopId);
                        ActivitySwitcher.startFragment(act, ShopFra.class, bundle);
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalPage 3, page 3 marks no more data, while page 2 moves to
                // 3 and loads it.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
                // Clears an earlier no-more-data mark so load-more works again after the refresh.
                refreshLayout.setNoMoreData(false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with the current filters, starting from page 1.
        page = 1;
        getList();
    }

    private void getList() {
        // Captured per request so the callbacks below can tell whether a newer request has started
        // since.
        final int seq = ++requestSeq;
        if (page == 1) {
            // Any first-page load re-enables load-more, whichever path triggered it.
            refreshLayout.setNoMoreData(false);
        }
        Map<String, String> map = new HashMap<>();
        map.put("isMy", "0");
        // Null filters are put into the map as they are.
        map.put("sprovince", sprovince);
        map.put("flowerId", flowerId);
        map.put("scity", scity);
        map.put("isStreet", isStreet);
        map.put("pageNo", page + "");
        // isJfsp comes from the label rather than a field: onEvent writes "city·街坊商铺" for a 街坊商铺
        // pick, which gives "1"; any other label gives an empty value.
        if (tvCity.getText().toString().contains("街坊商铺")) {
            map.put("isJfsp","1");
        }else {
            map.put("isJfsp","");
        }
        mOkHttpHelper.post_json(getContext(), Url.getCouponList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure stops the spinners and steps back a failed load-more page. The list is
                // left as it is.
                if (seq == requestSeq && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Example: if request 4 returns after request 5 was sent, it is dropped, so the
                // list always matches the latest filters and page.
                if (seq != requestSeq) {
                    return;
                }
                // A null count keeps the previous totalPage.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A page-1 result replaces the rows instead of appending them.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }

                adapter.notifyDataSetChanged();
                // Switches between the list and the empty view after every successful load.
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
                // Treated the same as onFailure, so a stale error leaves page alone but still
                // stops the spinners.
                if (seq == requestSeq && page > 1) {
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
        return "优惠券";
    }

    @Override
    public int rightText() {
        return R.string.wdfb;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCity:
                Bundle bundle = new Bundle();
                bundle.putString("province", sprovince);
                bundle.putString("city", scity);
                bundle.putString("flowerId", flowerId);
                bundle.putString("isStreet", isStreet);
                // The 3333 tag marks the pick for this screen; onEvent ignores HhscEvents with any
                // other type.
                bundle.putInt("type", 3333);
                ActivitySwitcher.startFragment(getActivity(), SelectAreaFra.class, bundle);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent event) {
        if (event.getType() != 3333) {
            return;
        }
        // A picked area replaces 同城, so the box is cleared without its listener's nationwide
        // event and load.
        isPicked = true;
        // Unchecks without the listener's nationwide reset, because isPicked is set around the
        // call.
        cbTc.setChecked(false);
        isPicked = false;
        // Label priority: a 街坊商铺 name shows as "city·name", any other name alone, then city, then
        // province, else 全国.
        if (StringUtil.isNoEmpty(event.getName()) && event.getName().equals("街坊商铺")) {
            tvCity.setText(event.getScity()+"·"+event.getName());
        }else if (StringUtil.isNoEmpty(event.getName())) {
            tvCity.setText(event.getName());
        }else if (StringUtil.isNoEmpty(event.getScity())) {
            tvCity.setText(event.getScity());
        }else if (StringUtil.isNoEmpty(event.getSprovince())) {
            tvCity.setText(event.getSprovince());
        }else {
            tvCity.setText("全国");
        }
        // Every filter is first copied from the event, so of the branches below only the 街坊商铺 one
        // changes anything, by setting isStreet to "1".
        isStreet="0";
        sprovince = event.getSprovince();
        scity = event.getScity();
        flowerId = event.getFlowerId();
        if (StringUtil.isNoEmpty(event.getName()) && event.getName().equals("街坊商铺")) {
            scity = event.getScity();
            sprovince = event.getSprovince();
            isStreet = "1";
        } else if (StringUtil.isNoEmpty(event.getName())) {
            flowerId = event.getFlowerId();
        }else if (StringUtil.isNoEmpty(event.getScity())) {
            scity = event.getScity();
            sprovince = event.getSprovince();
        }else if (StringUtil.isNoEmpty(event.getSprovince())) {
            sprovince = event.getSprovince();
        }
        // Any accepted pick reloads from the first page with the new filters.
        page = 1;
        getList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onRightClicked(View v) {

        // Returns without navigating when CommentUtil reports no logged-in user.
        if (!CommentUtil.isLogin(mContext, getActivity())) {
            return;
        }
        ActivitySwitcher.startFragment(act, MineYouhuiFra.class);

    }
}
