/*
 * Shows one page of balance records for one "type", loaded ten at a time from
 * L_Url.getMyBalanceInfoList, with pull-to-refresh, load-more and an empty-state view. The type
 * comes from the fragment arguments, and the month comes from a "shouzhitime" EventBus message.
 * The refresh handler, the load-more handler and the event handler all change page and then call
 * getMyBalanceInfoList. The request callbacks fix the page up again on failure and record
 * totalPage on success. A tap on a record opens a screen chosen by the record's type field,
 * passing ids taken from that record.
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
import com.dorrivik.baiyiduo.adapter.ShouzhiListAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailMcFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收支明细列表
 */
public class ShouzhiListFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    Unbinder unbinder;

    private ShouzhiListAdapter shouzhiListAdapter;
    /**
     * Backing list shared with the adapter, so changes here appear after notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<L_DataListBean>();
    /**
     * page is the last page asked for and totalPage the server's count. With totalPage 3,
     * load-more from page 3 only marks no more data.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Sent as "shouz"; set once from the arguments and never changed.
     */
    private String type;
    /**
     * Stays null until a month is picked, and that null goes into the request map as "date".
     */
    private String date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The guard stops a second registration if the view is rebuilt; onDestroyView unregisters
        // it again.
        if (!EventBus.getDefault().isRegistered(ShouzhiListFra.this)) {
            EventBus.getDefault().register(ShouzhiListFra.this);
        }
        // getArguments() returns null for an instance made without arguments, so this line expects
        // the "type" Bundle set by its creator.
        type = getArguments().getString("type");


        shouzhiListAdapter = new ShouzhiListAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(shouzhiListAdapter);

        shouzhiListAdapter.setOnItemClickListener(new ShouzhiListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                // Chooses the screen by record type.
                switch (listBeans.get(position).type){
                    case "1":
                    case "3":
                        bundle.putString("uid",listBeans.get(position).uid);
                        ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                        break;
                    case "2":
                    case "13":
                        bundle.putString("shopId",listBeans.get(position).shopId);
                        ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                        break;
                    case  "4":
                    case  "5":
                    case  "6":
                    case  "7":
                    case  "14":
                    case  "15":
                    case  "16":
                        // mm is compared as "1"; any other value, but not null, goes to
                        // OrderDetailMcFra without an orderType.
                        if (listBeans.get(position).mm.equals("1")) {
                            bundle.putString("orderId", listBeans.get(position).orderId);
                            bundle.putString("orderType", "1");
                            ActivitySwitcher.startFragment(getActivity(), OrderDetailFra.class, bundle);
                        } else {
                            bundle.putString("orderId", listBeans.get(position).orderId);
                            ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);
                        }
                        break;
                    case  "8":
                        ActivitySwitcher.startFragment(getActivity(), BaozhengFra.class);
                        break;
                    case  "9":
                    case  "10":
                    case  "11":
                        ActivitySwitcher.startFragment(getActivity(), UserPopularizeMxFra.class);
                        break;
                    default:
                        // A row that links to nothing shows its bill: 账单详情.
                        DataListBean zd = new DataListBean();
                        // Fields are copied across to DataListBean names, so shouz becomes type
                        // and id becomes objid for ZdDetailFra.
                        zd.title = listBeans.get(position).name;
                        zd.adtime = listBeans.get(position).date;
                        zd.money = listBeans.get(position).money;
                        zd.type = listBeans.get(position).shouz;
                        zd.objid = listBeans.get(position).id;
                        bundle.putSerializable("bean", zd);
                        ActivitySwitcher.startFragment(getActivity(), ZdDetailFra.class, bundle);
                        break;

                }

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is only bumped when more pages exist. A failed request later undoes the
                // bump.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                } else {
                    page++;
                    getMyBalanceInfoList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request, so the success callback clears the old rows.
                page = 1;
                getMyBalanceInfoList();
                refreshlayout.setNoMoreData(false);
            }
        });
        getMyBalanceInfoList();
    }

    @Override
    public void onClick(View v) {
    }


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean sendmessageBean) {
        // Every registered list page reacts, so the three tabs all reload for the new month at
        // once.
        if (sendmessageBean.type.equals("shouzhitime")) {
            date = sendmessageBean.content;
            // Going back to page 1 makes the next success replace, not append to, the rows from
            // the old month.
            page = 1;
            getMyBalanceInfoList();
        }
    }


    private void getMyBalanceInfoList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("shouz", type);
        // Page size is fixed at 10 and must match what the server uses for totalPage.
        map.put("pageNo", "" + page);
        map.put("pageSize", "10");
        map.put("date", date);
        mOkHttpHelper.post_json(getContext(), L_Url.getMyBalanceInfoList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the page++ from onLoadMore, so the next load-more asks for the same page
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

                // When the field is absent, totalPage keeps its last value.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Clearing happens only after the reply arrives, so old rows stay visible during
                // the request.
                if (page == 1) {
                    listBeans.clear();
                    shouzhiListAdapter.notifyDataSetChanged();
                }
                // A null dataList adds nothing, so a page-1 reply without it leaves an empty list
                // and shows the no-data view.
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                shouzhiListAdapter.notifyDataSetChanged();

                // Checks the whole list rather than this reply, so an empty later page keeps the
                // earlier rows on screen.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in initView, so posts after this no longer reach a destroyed view.
        EventBus.getDefault().unregister(this);
    }


}
