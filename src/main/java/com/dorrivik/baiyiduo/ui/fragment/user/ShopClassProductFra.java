/*
 * Shows one shop category's products as a two-column grid that pages in ten at a time, with
 * pull-to-refresh, load-more and three sort tabs. initView reads title and cateId from the
 * arguments and wires the adapter and listeners. It then sends the first list request and a
 * separate shop-info request. Each refresh, load-more or tab tap changes page or sort and calls
 * getShopProdList, whose success handler clears or appends to productlistBeans, the list the
 * adapter also reads. The shop-info reply sets isMy, which decides where a tapped product opens.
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

/**
 * Describ.....店内分类（.
 */

public class ShopClassProductFra extends TitleFragment implements View.OnClickListener {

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
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, which sets
     * the bound view fields back to null.
     */
    Unbinder unbinder;
    private ShopProductAdapter shopProductAdapter;
    /**
     * Backing list shared with shopProductAdapter, so it is changed in place and never reassigned;
     * the adapter is notified after each change.
     */
    private List<L_DataListBean> productlistBeans = new ArrayList<>();
    /**
     * 1-based page last requested; raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    /**
     * Incremented for each list request; only the response to the latest one is applied.
     */
    private int requestSeq;
    /**
     * Page count from the last successful reply; load-more stops once page reaches it.
     */
    private int totalPage = 1;
    /**
     * Sort key sent with every list request, set to "1", "2" or "3" by the three tabs; starts on
     * the first tab's value.
     */
    private String sort = "1";
    private String title;
    /**
     * Null until the shop-info reply arrives; only the value "1" selects the first branch of the
     * item click handler.
     */
    private String isMy;
    /**
     * Category id from the fragment arguments, sent unchanged with every list request.
     */
    private String cateId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shop_item_product, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() must be non-null here or this throws; a missing key just leaves title or
        // cateId null.
        title = getArguments().getString("title");
        cateId = getArguments().getString("cateId");
        act.titleTv.setText(title);
        ryProduct.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopProductAdapter = new ShopProductAdapter(getContext(), productlistBeans);
        ryProduct.setAdapter(shopProductAdapter);

        shopProductAdapter.setOnItemClickListener(new ShopProductAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle data = new Bundle();
                // isMy is compared as a string, so before the shop-info reply arrives (isMy null)
                // taps take the else branch. Here itype "1" opens PreviewProductFra under the key
                // productId, while "2" and "3" open YygGoodsDetailFra under id; any other itype
                // opens nothing, since neither switch has a default.
                if (isMy != null && isMy.equals("1")) {
                    switch (productlistBeans.get(position).itype) {
                        case "1":
                            data.putString("productId", productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, data);
                            break;
                        case "2":
                        case "3":
                            data.putString("id", productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, data);
                            break;
                    }
                } else {
                    // Same routing, except that itype "1" opens GoodsDetailFra and passes the
                    // product id under id.
                    switch (productlistBeans.get(position).itype) {
                        case "1":
                            data.putString("id", productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, data);
                            break;
                        case "2":
                        case "3":
                            data.putString("id", productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, data);
                            break;
                    }
                }

            }
        });

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No request once the last page is shown: with page 3 and totalPage 3 the footer
                // switches to no-more-data and page stays 3. With page 2, page becomes 3 before
                // the request, so the request asks for the next page.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getShopProdList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the list before adding the
                // reply, and re-enabling load-more undoes an earlier no-more-data state.
                page = 1;
                getShopProdList();
                refreshLayout.setNoMoreData(false);
            }
        });
        // Both requests go out together and their replies may arrive in either order; the list
        // does not depend on isMy, only the click routing does.
        getShopProdList();
        getUserShopInfoById();
        tvZonghe.setOnClickListener(this);
        tvZuixin.setOnClickListener(this);
        tvRenqi.setOnClickListener(this);
    }

    /**
     * Every tab tap restarts from page 1 with the new sort and re-enables load-more; the tapped
     * tab is coloured main_color and the other two txt_lv8.
     */
    @Override
    public void onClick(View view) {
        smart.setNoMoreData(false);
        switch (view.getId()) {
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
     * 获取店铺详情
     */
    private void getUserShopInfoById() {
        Map<String, Object> params = new HashMap<>();
        // Sends the shop id stored in AppConsts.jinrushopId, the same one the list request sends.
        params.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                // Only isMy is kept from the reply; failure and error leave it null, so clicks
                // keep the else-branch routing.
                isMy = result.result.isMy;
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取店铺商品列表
     */
    private void getShopProdList() {
        Map<String, Object> params = new HashMap<>();
        // Tags this request with a fresh sequence number; the success handler compares it with
        // requestSeq so that a slower reply to an earlier request cannot overwrite the list.
        // Example: tapping two tabs quickly sends requests 4 and 5; if reply 4 arrives after 5 was
        // sent, gen 4 != requestSeq 5 and it is dropped.
        final int gen = ++requestSeq;
        params.put("uid", userId);
        // page and pageSize are sent as strings; pageSize is fixed at 10 per request.
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        params.put("shopId", AppConsts.jinrushopId);
        params.put("sort", sort);
        params.put("prodName", "");
        params.put("cateId", cateId);
        mOkHttpHelper.post_json(getContext(), L_Url.getShopProdList, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again, e.g. page 3 goes back to 2; page 1 is never lowered. Both indicators are
                // finished so neither spinner keeps running.
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                if (gen != requestSeq) return;
                // A missing totalPage keeps the previous count; a value that is not an integer
                // makes parseInt throw.
                if (result.totalPage != null)
                    totalPage = Integer.parseInt(result.totalPage);
                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 means a refresh or a new sort, so the old rows are cleared before the
                // reply is appended; later pages append to what is already shown.
                if (page == 1) {
                    productlistBeans.clear();
                    shopProductAdapter.notifyDataSetChanged();
                }
                if (result.dataList != null) {
                    productlistBeans.addAll(result.dataList);
                }
                shopProductAdapter.notifyDataSetChanged();
                // Swaps the grid for the empty-state layout when nothing is listed after this
                // reply, including when a first page comes back with a null dataList.
                if (productlistBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    ryProduct.setVisibility(View.GONE);
                } else {
                    ryProduct.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, applied when the server answers with an error.
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
