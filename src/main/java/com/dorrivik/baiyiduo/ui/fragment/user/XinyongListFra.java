/*
 * Shows a paged list of credit-score detail entries for the current user and lets an entry open a
 * related screen. onCreateView inflates a shared recycler layout, binds the views and calls
 * initView. initView wires the adapter over listBeans, sets the refresh and load-more handlers and
 * fetches the first page. findXinInfoList posts the current page, and its callback updates
 * totalPage, adds the results (clearing them first on page 1) and switches between the list and
 * the empty view. The title bar's right text opens a web page with the score rules.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.XinyongListAdapter;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailMcFra;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.Url;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class XinyongListFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    public XinyongListFra() {
        // Required empty public constructor
    }


    Unbinder unbinder;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list object, so the list is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private XinyongListAdapter xinyongListAdapter;
    /**
     * page is the 1-based page last requested, and totalPage, taken from the server's reply, stops
     * load-more.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Read from the fragment arguments: "1" makes entries of type "1" that are not reported goods
     * open the order detail instead of the goods detail.
     */
    private String isMy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        isMy = getArguments().getString("isMy");
        refreshLayout.setBackgroundColor(Color.parseColor("#F3F5F9"));
        act.right.setTextColor(Color.parseColor("#333333"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xinyongListAdapter = new XinyongListAdapter(getContext(), listBeans);
        recyclerView.setAdapter(xinyongListAdapter);
        xinyongListAdapter.setOnItemClickListener(new XinyongListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i) {
                Bundle bundle = new Bundle();
                // Entries are routed by type. "1" opens the goods detail when info is the
                // reported-goods text, and otherwise opens the order detail or the goods detail
                // depending on isMy. "2" opens the shop by linkId. Any other type does nothing.
                switch (listBeans.get(i).type) {
                    case "1":
                        if (listBeans.get(i).info.equals("商品被举报")) {
                            // 商品扣分
                            bundle.putString("id", listBeans.get(i).linkId);
                            ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                        }else {
                            // 订单详情
                            if (isMy.equals("1")){
                                bundle.putString("orderId", listBeans.get(i).orderId);
                                ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);
                            }else {
                                bundle.putString("id", listBeans.get(i).linkId);
                                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                            }
                        }
                        break;
                    case "2":
                        // 店铺
                        bundle.putString("shopId", listBeans.get(i).linkId);
                        ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // A refresh restarts at page 1 so that onSuccess drops the old rows before adding
                // new ones. The no-more-data flag is reset so load-more works again.
                page = 1;
                findXinInfoList();
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, load-more only marks that there is no more
                // data and sends no request. With page 2 it moves to page 3 and fetches it.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page += 1;
                    findXinInfoList();
                }
            }
        });

        findXinInfoList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * 信用分明细列表
     */
    private void findXinInfoList() {
        // Each call sends the current page with a fixed page size of 10, both passed as strings.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("pageNo", page + "");
        params.put("pageSize", "10");

        mOkHttpHelper.post_json(getContext(), L_Url.findXinInfoList, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Both finish calls run whichever gesture started the request, so any refresh or
                // load-more indicator stops.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Rolls back the load-more increment so the next attempt asks for the same page
                // again. For example, a failed request for page 3 leaves page at 2. Page 1 is
                // never decremented.
                if (page > 1) page -= 1;
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (resultBean.totalPage != null) {
                    // totalPage keeps its previous value when the response has no totalPage.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On the first page the old rows are dropped, so a refresh replaces the list
                // instead of adding to it.
                if (page == 1) {
                    listBeans.clear();
                    xinyongListAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                xinyongListAdapter.notifyDataSetChanged();
                // The empty view shows only when no rows remain after the merge, for example when
                // page 1 returned nothing.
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
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Same page rollback as onFailure, here for errors reported through onError.
                if (page > 1) page -= 1;
            }
        });
    }

    @Override
    public String getTitleName() {
        return "信用分明细";
    }

    @Override
    public int rightText() {
        return R.string.xyfgz;
    }

    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "信用分规则");
        // The rules page is loaded from a path under Url.IP and opened in WebFra with the given
        // title.
        bundle.putString("url", Url.IP + "/display/appAgreement?id=14");
        ActivitySwitcher.startFragment(this.act, WebFra.class, bundle);
    }
}
