/*
 * Shows one shop's home page: a horizontal coupon row, a scrolling notice and a paged two-column
 * product grid. initView wires the lists, the pull-to-refresh control and the click routing, then
 * starts two independent requests, one for shop info (coupons and notice) and one for the first
 * product page. Search text and category arrive as EventBus events and restart the product list
 * from page 1. The fields page, totalPage and listGeneration are shared by the refresh listener,
 * the event handler and the product request callbacks. onDestroyView undoes both the EventBus
 * registration and the view binding made in onCreateView.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ShopCouponAdapter;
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

//店铺首页
public class ShopItemHomeFra extends TitleFragment implements View.OnClickListener {

    /**
     * These view fields are filled by ShopItemHomeFra_ViewBinding when ButterKnife.bind runs and
     * set back to null by unbind, so they are usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.ryCoupon)
    RecyclerView ryCoupon;//优惠券
    @BindView(R.id.ryProduct)
    RecyclerView ryProduct;//商品
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.imLaba)
    ImageView imLaba;
    @BindView(R.id.llLun)
    LinearLayout llLun;
    @BindView(R.id.marqueeTv)
    TextView marqueeTv;
    /**
     * Kept from onCreateView so onDestroyView can clear the bound views.
     */
    Unbinder unbinder;
    /**
     * Read from the "isMy" argument; only the value "1" selects the owner routes in the product
     * click handler.
     */
    private String isMy;
    private ShopCouponAdapter shopCouponAdapter;
    /**
     * Backing list for the coupon adapter; it is cleared and refilled in place, so the adapter
     * keeps the same instance.
     */
    private List<L_ResultBean.CouponList> listBeans = new ArrayList<>();
    private ShopProductAdapter shopProductAdapter;
    /**
     * Backing list for the product adapter; a page-1 reply replaces its contents and later pages
     * append to it.
     */
    private List<L_DataListBean> productlistBeans = new ArrayList<>();
    /**
     * Page to request next; 1-based, and reset to 1 by a refresh and by search or category events.
     */
    private int page = 1;
    /**
     * Taken from the last accepted response; load-more stops asking once page reaches it.
     */
    private int totalPage = 1;
    /**
     * Callbacks capture the value at request time and ignore a success whose value no longer
     * matches.
     */
    private int listGeneration;//每次从第1页重新加载时递增
    /**
     * Null until a search event sets it, and sent as is in the product request; cateId works the
     * same way for category events.
     */
    private String prodName;//搜索
    private String cateId;//分类

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shop_item_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        isMy = getArguments().getString("isMy");//是否为我自己的店铺
        // The check avoids registering the same instance twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //播放公告
        AnimationDrawable animationDrawable= (AnimationDrawable) imLaba.getBackground();
        animationDrawable.start();

        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(getContext());
        myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryCoupon.setLayoutManager(myLinearLayoutManager);
        shopCouponAdapter = new ShopCouponAdapter(getContext(), listBeans);
        ryCoupon.setAdapter(shopCouponAdapter);
        shopCouponAdapter.setOnItemClickListener(new ShopCouponAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {

            }
        });

        ryProduct.setLayoutManager(new GridLayoutManager(getContext(),2));
        shopProductAdapter = new ShopProductAdapter(getContext(), productlistBeans);
        ryProduct.setAdapter(shopProductAdapter);
        shopProductAdapter.setOnItemClickListener(new ShopProductAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                // Visitors open ordinary goods (itype "1") in GoodsDetailFra under key "id", while
                // the owner opens them in PreviewProductFra under key "productId". In both
                // branches itype "2" falls through to "3" and opens YygGoodsDetailFra; any other
                // itype does nothing.
                if (isMy==null||!isMy.equals("1")){//如果为null，则不是自己的店铺
                    switch (productlistBeans.get(position).itype){
                        case "1":
                            //普通商品
                            bundle.putString("id",productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                            break;
                        case "2":
                            //云购
                        case "3":
                            bundle.putString("id",productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                            break;
                    }
                }else{
                    switch (productlistBeans.get(position).itype){
                        case "1":
                            //普通商品
                            bundle.putString("productId",productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, bundle);
                            break;
                        case "2":
                            //云购
                        case "3":
                            bundle.putString("id",productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                            break;
                    }
                }

            }
        });

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, pulling up only marks no more data and
                // sends nothing; with page 2 it moves to page 3 and loads.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getShopProdList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes getShopProdList start a new listGeneration, so a
                // load-more still in flight is discarded when it returns.
                page = 1;
                getShopProdList();
                // This runs as soon as the request is sent, not when it returns, so load-more is
                // enabled again for the new list.
                refreshLayout.setNoMoreData(false);
            }
        });

        getUserShopInfoById();
        getShopProdList();
    }

    //搜索关键字或分类变化时重新加载商品列表
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean senmessageBean) {
        // Any other event type is ignored. Each matching type keeps the other filter, so a search
        // after choosing a category still filters by that category.
        if (senmessageBean.type.equals("shopseach")) {
            prodName = senmessageBean.content;
            page = 1;
            getShopProdList();
        } else if (senmessageBean.type.equals("cateId")) {
            cateId = senmessageBean.cateId;
            page = 1;
            getShopProdList();
        }
    }

    private void getShopProdList() {
        Map<String, Object> params = new HashMap<>();
        // userId and mOkHttpHelper are inherited. The shop comes from the shared
        // AppConsts.jinrushopId, not from this fragment's arguments.
        params.put("uid", userId);
        params.put("pageNo", page + "");
        // Ten products per page with sort "1"; prodName and cateId are sent even when null.
        params.put("pageSize", "10");
        params.put("shopId", AppConsts.jinrushopId);
        params.put("sort", "1");
        params.put("prodName", prodName);
        params.put("cateId", cateId);
        // A page-1 request starts a new generation and clears the no-more flag, because the list
        // will be rebuilt.
        if (page == 1) {
            listGeneration++;
            smart.setNoMoreData(false);
        }
        // Captured so the callback judges the reply by its own request's generation and page, not
        // by the fields, which may have moved on by then.
        final int generation = listGeneration;
        final int requestPage = page;
        mOkHttpHelper.post_json(getContext(), L_Url.getShopProdList, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            // A failure or error stops the indicators and steps a load-more page back. The list
            // and the empty view are left as they are.
            @Override
            public void onFailure(Request request, Exception e) {
                // This uses the current page field: after a failed request for page 2 it returns
                // to 1, so the next load-more asks for page 2 again.
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Example: page 2 is in flight under generation 3 when a search reloads page 1
                // under generation 4. The page-2 reply sees 3 ≠ 4 and returns before touching the
                // list or totalPage, so its items are not appended to the new results.
                if (generation != listGeneration) {
                    return;
                }
                // A null totalPage keeps the previous count.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);//总页数
                }
                smart.finishLoadMore();
                smart.finishRefresh();
                // Only a page-1 reply clears the list, so the new first page replaces the old
                // results while later pages append.
                if (requestPage == 1) {
                    productlistBeans.clear();
                    shopProductAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    productlistBeans.addAll(resultBean.dataList);
                }
                shopProductAdapter.notifyDataSetChanged();
                // The empty view replaces the grid whenever the accumulated list is still empty
                // after this reply.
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
    public void onClick(View v) {

    }

    //获取店铺信息
    private void getUserShopInfoById() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Coupons are replaced on each reply, and the row is hidden when the shop has
                // none.
                listBeans.clear();
                listBeans.addAll(resultBean.result.couponList);
                shopCouponAdapter.notifyDataSetChanged();
                if (listBeans.size() == 0) {
                    ryCoupon.setVisibility(View.GONE);
                } else {
                    ryCoupon.setVisibility(View.VISIBLE);
                }
                //****************修改公告**********************************************
                if (StringUtil.isEmpty(resultBean.result.notice)) {
                    llLun.setVisibility(View.GONE);
                } else {
                    llLun.setVisibility(View.VISIBLE);
                }

                // The selected state lets a marquee-ellipsized TextView scroll; the leading spaces
                // put a gap before the notice text.
                marqueeTv.setSelected(true);
                marqueeTv.setText("     "+resultBean.result.notice);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView; a recreated view registers again there.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
