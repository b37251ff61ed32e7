/*
 * Shows one shop's products in a two-column grid, loaded from L_Url.getShopProdList ten at a time
 * for the shop id in AppConsts.jinrushopId, with a sort key set by three tabs and name and
 * category filters that arrive over EventBus. Resume, pull-to-refresh, a tab click and each filter
 * event all set page to 1 before calling getShopProdList. Load-more advances page only while it is
 * below totalPage. The response callback replaces the list on page 1 or appends to it otherwise,
 * then switches between the grid and the empty-state layout. Tapping an item opens a detail screen
 * picked from the item's itype and the isMy argument.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ShopProductAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baselibrary.AppConsts;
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

public class ShopItemProductFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.ryProduct)
    RecyclerView ryProduct;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvZonghe)
    TextView tvZonghe;
    @BindView(R.id.tvZuixin)
    TextView tvZuixin;
    @BindView(R.id.tvRenqi)
    TextView tvRenqi;
    Unbinder unbinder;
    /**
     * The adapter holds this same list instance, so changes here followed by notifyDataSetChanged
     * update the grid; it is cleared only when a page-1 response arrives.
     */
    private List<L_DataListBean> productlistBeans = new ArrayList<>();
    private ShopProductAdapter shopProductAdapter;
    /**
     * One-based number of the page last requested; load-more raises it before the request and a
     * failed request lowers it again, so the next load-more asks for the same page.
     */
    private int page = 1;
    /**
     * Set from the last successful response and starts at 1, so a load-more before any response
     * reports no more data.
     */
    private int totalPage = 1;
    /**
     * Sent unchanged as the "sort" field; the three tabs set it to "1", "2" or "3", and the first
     * tab's value is the default.
     */
    private String sort = "1";
    /**
     * Stays null until a "shopseach" event arrives and is put into the request map as it stands;
     * cateId below works the same way with "cateId" events.
     */
    private String prodName;
    private String cateId;
    /**
     * Only the exact value "1" picks the PreviewProductFra branch on item taps; null or any other
     * value takes the GoodsDetailFra branch.
     */
    private String isMy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shop_item_product, container, false);
        // Binding has to come before initView, which uses the bound views straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isMy=getArguments().getString("isMy");
        ryProduct.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopProductAdapter = new ShopProductAdapter(getContext(), productlistBeans);
        ryProduct.setAdapter(shopProductAdapter);
        shopProductAdapter.setOnItemClickListener(new ShopProductAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int posion) {
                Bundle bundle = new Bundle();
                // With isMy "1", type "1" items open PreviewProductFra under the key "productId";
                // otherwise they open GoodsDetailFra under "id". Types "2" and "3" open
                // YygGoodsDetailFra in both branches, and any other itype does nothing.
                if (isMy!=null&&isMy.equals("1")){
                    switch (productlistBeans.get(posion).itype){
                        case "1":
                            bundle.putString("productId", productlistBeans.get(posion).id);
                            ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, bundle);
                            break;
                        case "2":
                        case "3":
                            bundle.putString("id", productlistBeans.get(posion).id);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                            break;
                    }
                }else {
                    switch (productlistBeans.get(posion).itype){
                        case "1":
                            bundle.putString("id", productlistBeans.get(posion).id);
                            ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                            break;
                        case "2":
                        case "3":
                            bundle.putString("id", productlistBeans.get(posion).id);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                            break;
                    }
                }

            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with page 2 and totalPage 2 the footer is marked as finished; with
                // page 1 and totalPage 3, page becomes 2 and that page is fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getShopProdList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getShopProdList();
                // Clears an earlier no-more-data state so load-more can run again after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        tvZonghe.setOnClickListener(this);
        tvZuixin.setOnClickListener(this);
        tvRenqi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its sort value, colours itself main_color and the other two txt_lv8, and
        // reloads from page 1; tapping the tab that is already active still reloads.
        switch (v.getId()) {
            case R.id.tvZonghe:
                sort = "1";
                tvZonghe.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                tvZuixin.setTextColor(getActivity().getResources().getColor(R.color.txt_lv8));
                tvRenqi.setTextColor(getActivity().getResources().getColor(R.color.txt_lv8));
                page = 1;
                getShopProdList();
                break;
            case R.id.tvZuixin:
                sort = "2";
                tvZuixin.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                tvZonghe.setTextColor(getActivity().getResources().getColor(R.color.txt_lv8));
                tvRenqi.setTextColor(getActivity().getResources().getColor(R.color.txt_lv8));
                page = 1;
                getShopProdList();

                break;
            case R.id.tvRenqi:
                sort = "3";
                tvRenqi.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                tvZonghe.setTextColor(getActivity().getResources().getColor(R.color.txt_lv8));
                tvZuixin.setTextColor(getActivity().getResources().getColor(R.color.txt_lv8));
                page = 1;
                getShopProdList();
                break;
        }
    }

    /**
     * Runs on the main thread. "shopseach" replaces prodName and "cateId" replaces cateId, and
     * both filters stay in force together for later requests; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean bean) {
        if (bean.type.equals("shopseach")) {
            prodName = bean.content;
            page = 1;
            getShopProdList();
        } else if (bean.type.equals("cateId")) {
            cateId = bean.cateId;
            page = 1;
            getShopProdList();
        }
    }

    /**
     * 商城商品列表
     */
    private void getShopProdList() {
        // Tab clicks and events don't reset the footer themselves, so a first-page request clears
        // any no-more-data state here.
        if (page == 1) {
            smart.setNoMoreData(false);
        }
        Map map = new HashMap();
        map.put("uid", userId);
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        map.put("shopId", AppConsts.jinrushopId);
        map.put("sort", sort);
        map.put("prodName", prodName);
        map.put("cateId", cateId);
        mOkHttpHelper.post_json(getContext(), L_Url.getShopProdList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Takes back the increment made by onLoadMore; page 1 is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // totalPage keeps its old value when the response omits it.
                if (bean.totalPage != null) {
                    totalPage = Integer.parseInt(bean.totalPage);
                }
                smart.finishLoadMore();
                smart.finishRefresh();
                // Old items stay visible until the first page comes back, then they are dropped so
                // the new page replaces them; later pages append.
                if (page == 1) {
                    productlistBeans.clear();
                    shopProductAdapter.notifyDataSetChanged();
                }
                if (bean.dataList != null) {
                    productlistBeans.addAll(bean.dataList);
                }
                shopProductAdapter.notifyDataSetChanged();
                // For example, a page-1 response with a null or empty dataList leaves the list
                // empty and shows llNoData instead of the grid.
                if (productlistBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    ryProduct.setVisibility(View.GONE);
                } else {
                    ryProduct.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page using the current sort and filters.
        page = 1;
        getShopProdList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, which runs on each onCreateView, so a recreated
        // view registers again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


}
