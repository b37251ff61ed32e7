/*
 * Builds a home screen with a banner carousel, a horizontally scrolling menu with a custom scroll
 * indicator, a three-column list, a featured product card and a paged two-column goods grid.
 * initView sizes the card, wires every adapter and listener, then sends four independent POST
 * requests. Each request's callback refills a list that is shared with one adapter and then
 * notifies that adapter. The paging fields page and totalPage are shared by the refresh and
 * load-more listener, the EventBus handler and the recommend callback, and that callback moves
 * page back when a request fails. On page one, the first recommended item is taken out of the
 * grid, shown in the featured card, and its ids are kept for later clicks.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MenuHomeAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.HomeGoodsAdapter;
import com.dorrivik.baiyiduo.ui.fragment.adapter.HomeHhscAdapter;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.hhr.HehuorenFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.HhscDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.HhscFra;
import com.dorrivik.baiyiduo.ui.fragment.hyzx.HangyeZixunFra;
import com.dorrivik.baiyiduo.ui.fragment.hyzx.ZixunDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baiyiduo.ui.fragment.user.AllShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.fragment.wl.WuLiuFra;
import com.dorrivik.baiyiduo.ui.fragment.yhq.YouhuiquanFra;
import com.dorrivik.baiyiduo.ui.fragment.ylr.YlrFra;
import com.dorrivik.baiyiduo.ui.fragment.yqh.YqhDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.yqh.YqhFra;
import com.dorrivik.baiyiduo.ui.fragment.yyg.YiyuangouFra;
import com.dorrivik.baiyiduo.ui.fragment.zzzz.ZhuanZuZhuanRangFra;
import com.dorrivik.baiyiduo.ui.view.HorizontalRecyclerView;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.view.MyScrollView;
import com.dorrivik.baselibrary.view.TagTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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
 * Fragment that uses itself as the click listener for the featured card, its shop row and the
 * back-to-top button, and that receives NormalEvent broadcasts once initView has registered it
 * with EventBus.
 */
public class HomeRecommendFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.rvHhsc)
    RecyclerView rvHhsc;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.ivProdImg)
    RoundedImageView ivProdImg;
    @BindView(R.id.ivShopImg)
    ImageView ivShopImg;
    @BindView(R.id.llGoods)
    LinearLayout llGoods;
    @BindView(R.id.llBannerGood)
    LinearLayout llBannerGood;
    @BindView(R.id.tvRMB)
    TextView tvRMB;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvProdName)
    TagTextView tvProdName;
    @BindView(R.id.viZaixian)
    View viZaixian;
    @BindView(R.id.tag)
    TagFlowLayout tag;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvServerInfo)
    TextView tvServerInfo;
    @BindView(R.id.rvMenu)
    HorizontalRecyclerView rvMenu;
    @BindView(R.id.llShop)
    LinearLayout llShop;
    @BindView(R.id.tvViewNum)
    TextView tvViewNum;
    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.tvRenchankan)
    TextView tvRenchankan;
    @BindView(R.id.indicatorSlider)
    View indicatorSlider;
    @BindView(R.id.indicatorContainer)
    LinearLayout indicatorContainer;

    /**
     * page is the 1-based page last requested from the recommend feed, and totalPage is the count
     * the server last reported. Because totalPage starts at 1, a load-more before any response
     * arrives sets the no-more-data flag instead of sending a request.
     */
    private int page = 1, totalPage = 1, totalHhsc = 0, range = 0;
    /**
     * Copied from item 0 of the latest first-page response and sent by onClick. Both stay null
     * until the first page has loaded.
     */
    private String shopId, goodsId;

    /**
     * Each list below is handed to its adapter by reference, so callbacks change it in place and
     * then notify. Assigning a new list would detach it from the adapter.
     */
    List<DataListBean> hhscList;
    HomeHhscAdapter hhscAdapter;
    List<DataListBean> list;
    HomeGoodsAdapter adapter;
    List<DataListBean> menuList;
    MenuHomeAdapter menuAdapter;
    List<DataListBean> bannerList;
    private String hhscId1, hhscId2;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Casts each banner model to DataListBean and loads its img into the item view, so every
     * banner item view must be an ImageView.
     */
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            GlideUtil.setImag(getContext(), ((DataListBean) model).img, (ImageView) itemView);
        }
    };

    @Override
    protected int rootLayout() {
        return R.layout.fra_recommend_home;
    }

    @Override
    protected void initView() {
        // Registers before any request is sent. onDestroy unregisters, and the two calls must stay
        // paired.
        EventBus.getDefault().register(HomeRecommendFra.this);

        list = new ArrayList<>();
        menuList = new ArrayList<>();
        hhscList = new ArrayList<>();

        // Makes the featured image a square half as wide as the screen after 34dp of spacing is
        // removed. For example, a 1080px screen at density 3 gives (1080 - 102) / 2 = 489px for
        // both width and height, and integer division drops any remainder.
        ViewGroup.LayoutParams params = ivProdImg.getLayoutParams();
        params.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 34)) / 2;
        params.height = params.width;
        ivProdImg.setLayoutParams(params);

        // Gives the card the same computed width as the image so it lines up with one grid column.
        // Its height is left to the layout.
        ViewGroup.LayoutParams lParams = cardView.getLayoutParams();
        lParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 34)) / 2;
        cardView.setLayoutParams(lParams);

        // Chooses the action from the banner item's itype string. "1" previews img full screen and
        // "2" opens conUrl in a web screen with an empty title. "3" to "7" open a detail or shop
        // screen and pass linkId under the key that screen reads. Any other itype value does
        // nothing.
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                DataListBean dataListBean = (DataListBean) model;
                Bundle bundle = new Bundle();
                switch (dataListBean.itype) {
                    case "1":
                        ImagePreview.getInstance()
                                .setContext(getActivity())
                                .setIndex(0)
                                .setImage(dataListBean.img)
                                .start();
                        break;
                    case "2":
                        bundle.putString("url", dataListBean.conUrl);
                        bundle.putString("title", "");
                        ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
                        break;
                    case "3":
                        bundle.putString("id", dataListBean.linkId);
                        ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                        break;
                    case "4":
                        bundle.putString("shopId", dataListBean.linkId);
                        ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                        break;
                    case "5":
                        bundle.putString("id", dataListBean.linkId);
                        ActivitySwitcher.startFragment(getActivity(), ZixunDetailFra.class, bundle);
                        break;
                    case "6":
                        bundle.putString("id", dataListBean.linkId);
                        ActivitySwitcher.startFragment(getActivity(), YqhDetailFra.class, bundle);
                        break;
                    case "7":
                        bundle.putString("id", dataListBean.linkId);
                        ActivitySwitcher.startFragment(getActivity(), HhscDetailFra.class, bundle);
                        break;

                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMenu.setLayoutManager(linearLayoutManager);
        menuAdapter = new MenuHomeAdapter(menuList);
        rvMenu.setAdapter(menuAdapter);
        // Opens a screen chosen by the menu entry's type, "1" to "10". Other values are ignored.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (menuList.get(position).type) {
                case "1":
                    ActivitySwitcher.startFragment(getActivity(), HhscFra.class);
                    break;
                case "2":
                    ActivitySwitcher.startFragment(getActivity(), YqhFra.class);
                    break;
                case "3":
                    ActivitySwitcher.startFragment(getActivity(), YlrFra.class);
                    break;
                case "4":
                    ActivitySwitcher.startFragment(getActivity(), WuLiuFra.class);
                    break;
                case "5":
                    // Type "5" goes ahead only when CommentUtil.isLogin returns true. Otherwise
                    // the lambda returns without opening anything.
                    if (!CommentUtil.isLogin(mContext, getActivity())) {
                        return;
                    }
                    ActivitySwitcher.startFragment(getActivity(), ZhuanZuZhuanRangFra.class);
                    break;
                case "6":
                    ActivitySwitcher.startFragment(getActivity(), YiyuangouFra.class);
                    break;
                case "7":
                    ActivitySwitcher.startFragment(getActivity(), HehuorenFra.class);
                    break;
                case "8":
                    ActivitySwitcher.startFragment(getActivity(), HangyeZixunFra.class);
                    break;
                case "9":
                    ActivitySwitcher.startFragment(getActivity(), YouhuiquanFra.class);
                    break;
                case "10":
                    ActivitySwitcher.startFragment(getActivity(), AllShopFra.class);
                    break;
            }
        });

        // Updates on both scroll steps and state changes, so the slider also settles correctly
        // after a fling ends.
        rvMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollIndicator();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateScrollIndicator();
            }
        });

        rvGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new HomeGoodsAdapter(list);
        rvGoods.setAdapter(adapter);
        // position indexes list, which on page one does not include the featured item, so grid
        // taps never open the card's product.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", list.get(position).id);
            ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
        });

        rvHhsc.setLayoutManager(new GridLayoutManager(mContext, 3));
        hhscAdapter = new HomeHhscAdapter(hhscList);
        rvHhsc.setAdapter(hhscAdapter);
        hhscAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Only the first three positions open a detail screen. Taps on any later item do
            // nothing.
            if (position == 0 || position == 1 || position == 2) {
                bundle.putString("id", hhscList.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), HhscDetailFra.class, bundle);
            }
        });

        // t is the new vertical scroll offset. The back-to-top button appears only after the user
        // has scrolled more than one full screen height.
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (t > ScreenUtil.getScreenHeight(mContext)) {
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ivTop.setVisibility(View.GONE);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with totalPage 3, load-more requests pages 2 and 3. The next
                // attempt then sets the no-more-data flag and sends nothing.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    // Increments before the request so the callback knows which page it is
                    // handling. Both failure callbacks undo this step.
                    page++;
                    findRecommend();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets page before the request so that its callback clears list instead of
                // appending. Refresh reloads the feed and the three-column list, but not the
                // banner or the menu.
                page = 1;
                refreshLayout.setNoMoreData(false);
                findRecommend();
                getNacFlowersTwoList();
            }
        });

        // Created just before its request because that request's callback appends into it.
        bannerList = new ArrayList<>();
        // The four requests run at the same time and may finish in any order. This is safe only
        // because each callback touches a different list and different views.
        getNavBannerList();
        getNacFlowersTwoList();
        findRecommend();
        getNavModsetList();

        llGoods.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        llShop.setOnClickListener(this);
    }

    /**
     * Maps the menu's horizontal scroll position onto how far the slider can travel inside its
     * container. For example, with range 2000, extent 1000, offset 500, a 100px container and a
     * 40px slider, the slider can travel 60px, and 60 * 500 / 1000 puts it 30px in.
     */
    private void updateScrollIndicator() {
        int scrollRange = rvMenu.computeHorizontalScrollRange();
        int scrollOffset = rvMenu.computeHorizontalScrollOffset();
        int scrollExtent = rvMenu.computeHorizontalScrollExtent();

        // Content that fits the view has nothing to scroll. This check also stops the division
        // below from using a zero or negative denominator.
        if (scrollRange <= scrollExtent) {
            indicatorSlider.setTranslationX(0f);
            return;
        }
        float maxTranslation = (float) indicatorContainer.getWidth() - indicatorSlider.getWidth();
        // maxTranslation is a float, so the division keeps its fraction instead of being truncated
        // to an int.
        float translationX = maxTranslation * scrollOffset / (scrollRange - scrollExtent);
        // Clamps against overscroll. If the container is narrower than the slider, maxTranslation
        // is negative and the clamp holds the slider at 0.
        translationX = Math.max(0, Math.min(maxTranslation, translationX));
        indicatorSlider.setTranslationX(translationX);
        indicatorSlider.invalidate();
    }

    private void findRecommend() {
        Map<String, Object> map = new HashMap<>();
        // Sends uid, the 1-based page and a page size. lng and lat are not declared in this class,
        // so they come from an inherited field. getNacFlowersTwoList reads its coordinates from
        // shared preferences instead.
        map.put("uid", userId);
        map.put("pageNo", "" + page);
        if (page == 1) {
            // The first page asks for the same 20 items as later pages so the server's page
            // offsets line up. Item 0 fills the featured card and the rest go to the grid.
            map.put("pageSize", "20");
        } else {
            map.put("pageSize", "20");
        }
        map.put("lng", lng + "");
        map.put("lat", lat + "");
        map.put("isStreet", "0");
        mOkHttpHelper.post_json(getContext(), Url.findRecommend, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Moves back to the page that last loaded so that the next load-more asks for the
                // failed page again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // When totalPage is absent, the previous value is kept.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On page one the old items are cleared and the adapter is notified straight away,
                // so refreshed results replace the grid instead of adding to it.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    // On the first page the first item fills the featured card, the rest go to the grid
                    if (page == 1 && resultBean.dataList.size() > 0) {
                        goodsId = resultBean.dataList.get(0).id;
                        shopId = resultBean.dataList.get(0).shopId;
                        // The indicator view is hidden only when iszx is "0" and shown for any
                        // other value.
                        if (resultBean.dataList.get(0).iszx.equals("0")) {
                            viZaixian.setVisibility(View.GONE);
                        } else {
                            viZaixian.setVisibility(View.VISIBLE);
                        }

                        GlideUtil.setImag(mContext, resultBean.dataList.get(0).prodImg, ivProdImg);
                        GlideUtil.setImag(mContext, resultBean.dataList.get(0).shopImg, ivShopImg);
                        if (StringUtils.isNotEmpty(resultBean.dataList.get(0).cateName)) {
                            // Two specific category names select the Zl and FW tag styles, and any
                            // other non-empty name selects ES. An empty cateName shows the product
                            // name with no tag.
                            switch (resultBean.dataList.get(0).cateName) {
                                case "出租":
                                    tvProdName.setContentAndTag(resultBean.dataList.get(0).prodName, resultBean.dataList.get(0).cateName, TagTextView.Zl);
                                    break;
                                case "服务":
                                    tvProdName.setContentAndTag(resultBean.dataList.get(0).prodName, resultBean.dataList.get(0).cateName, TagTextView.FW);
                                    break;
                                default:
                                    tvProdName.setContentAndTag(resultBean.dataList.get(0).prodName, resultBean.dataList.get(0).cateName, TagTextView.ES);
                                    break;
                            }
                        } else {
                            tvProdName.setText(resultBean.dataList.get(0).prodName);
                        }

                        // The video icon is shown only when fmType is exactly "2". It is hidden
                        // when fmType is null or any other value.
                        if (resultBean.dataList.get(0).fmType != null && resultBean.dataList.get(0).fmType.equals("2")) {
                            ivVideo.setVisibility(View.VISIBLE);
                        } else {
                            ivVideo.setVisibility(View.GONE);
                        }

                        tvRenchankan.setVisibility(View.VISIBLE);
                        tvRMB.setVisibility(View.VISIBLE);
                        List<String> tags = new ArrayList<>();
                        // Shows at most the first two service tags. For example, three entries
                        // show two, and two or fewer are all shown.
                        if (resultBean.dataList.get(0).serverInfo.size() > 2) {
                            for (int i = 0; i < 2; i++) {
                                tags.add(resultBean.dataList.get(0).serverInfo.get(i));
                            }
                        } else {
                            tags.addAll(resultBean.dataList.get(0).serverInfo);
                        }
                        // Inflates one item_ordertag view for each tag and reads its text from the
                        // local tags list.
                        TagAdapter<String> serverAdapter = new TagAdapter<String>(tags) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_ordertag, parent, false);
                                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                                tvTitle.setText(tags.get(position));
                                return view;
                            }
                        };
                        tag.setAdapter(serverAdapter);

                        // Replaces two long region names in the address with their short forms
                        // before it is shown.
                        tvAddress.setText(resultBean.dataList.get(0).addName.replaceAll("澳门特别行政区", "澳门").replaceAll("香港特别行政区", "香港"));
                        tvShopName.setText(resultBean.dataList.get(0).shopName);
                        // Shows the digits after the decimal point at 70% size. For example,
                        // "12.50" has its dot at index 2, so the span covers indexes 3 to 5, which
                        // is "50". A price with no dot is left at full size.
                        SpannableString ss = new SpannableString(StringUtil.getStr(resultBean.dataList.get(0).price));
                        if (StringUtil.getStr(resultBean.dataList.get(0).price).contains(".")) {
                            int index = StringUtil.getStr(resultBean.dataList.get(0).price).indexOf(".");
                            ss.setSpan(new RelativeSizeSpan(0.7f), index + 1, StringUtil.getStr(resultBean.dataList.get(0).price).length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tvPrice.setText(ss);
                        tvViewNum.setText(resultBean.dataList.get(0).viewNum);

                        // Items after index 0 go to the grid. A first page with a single item
                        // leaves the grid empty.
                        if (resultBean.dataList.size() > 1)
                            list.addAll(resultBean.dataList.subList(1, resultBean.dataList.size()));

                    } else {
                        // Runs for later pages, and also for a first page whose dataList is empty,
                        // where adding nothing changes nothing.
                        list.addAll(resultBean.dataList);
                    }

                }
                // Notifies even when dataList is null, so a cleared first page still updates the
                // grid.
                adapter.notifyDataSetChanged();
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

    /**
     * Asks for the banner items with no parameters and appends them to bannerList. Data is set
     * before the adapter. The banner wrapper is hidden when the list is empty and left unchanged
     * when dataList is null.
     */
    private void getNavBannerList() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getNavBannerList, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.dataList != null) {
                    bannerList.addAll(resultBean.dataList);
                    banner.setData(bannerList, null);
                    banner.setAdapter(bannerAdapter);
                    if (bannerList.size() == 0) {
                        llBannerGood.setVisibility(View.GONE);
                    } else {
                        llBannerGood.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Reads coordinates from shared preferences and falls back to fixed default strings when none
     * are stored. The callback clears hhscList before filling it, so repeated calls from refresh
     * or from the location event never duplicate entries.
     */
    private void getNacFlowersTwoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", SharePrefUtil.getString(getContext(), "lng", "116.403981"));
        map.put("lat", SharePrefUtil.getString(getContext(), "lat", "39.91095"));
        mOkHttpHelper.post_json(getContext(), Url.getNacFlowersTwoList, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.totalCount != null) {
                    totalHhsc = Integer.parseInt(resultBean.totalCount);
                }
                hhscList.clear();
                if (resultBean.dataList != null) {
                    hhscList.addAll(resultBean.dataList);
                }
                hhscAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Replaces the menu entries each time. The scroll indicator is shown only when there are more
     * than five entries, so 6 shows it and 5 hides it.
     */
    private void getNavModsetList() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getNavModsetList, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                menuList.clear();
                if (resultBean.dataList != null) {
                    menuList.addAll(resultBean.dataList);
                }
                if (menuList.size() > 5) {
                    indicatorContainer.setVisibility(View.VISIBLE);
                } else {
                    indicatorContainer.setVisibility(View.GONE);
                }

                menuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * The card and shop row send the goodsId and shopId from the latest first-page response. ivTop
     * jumps the scroll view back to the top.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.ivTop) {
            scrollView.scrollTo(0, 0);
        } else if (id == R.id.llGoods) {
            bundle.putString("id", goodsId);
            ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
        } else if (id == R.id.llShop) {
            bundle.putString("shopId", shopId);
            ActivitySwitcher.startFragment(mContext, ShopFra.class, bundle);
        }
    }

    /**
     * Runs on the main thread. REFRESHHOME repeats the pull-to-refresh work and then scrolls to
     * the top. The "location" event reloads only the three-column list, which is the request that
     * reads the stored coordinates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        if (event.getEvent().equals(NormalEvent.REFRESHHOME)) {
            page = 1;
            refreshLayout.setNoMoreData(false);
            findRecommend();
            getNacFlowersTwoList();
            // The scroll is posted, so it runs in a later pass of the main message loop rather
            // than during event delivery.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        } else if (event.getEvent().equals("location")) {
            getNacFlowersTwoList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding this fragment and delivering events to
        // its views after it has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
