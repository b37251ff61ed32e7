/*
 * Shows one category's home tab: a paged banner of sub-category icons above a two-column grid of
 * products. Products are fetched page by page, filtered by region, flower and street-shop settings
 * and ordered by a chosen sort. initView wires the adapters, listeners and scroll handling, then
 * starts both requests. findNavCateProd loads products into list, while getCateInfoList fills
 * classifyList, after which initClassify splits it into banner pages that calssifyAdapter fills.
 * The page, totalPage and sort fields are shared state; pull-to-refresh, load-more, the sort radio
 * group and both EventBus handlers reset or advance them before calling findNavCateProd again.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MenuHomeAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.HomeGoodsAdapter2;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchResultFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.DisplayUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.view.MyScrollView;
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

//首页分类
public class HomeClassifyFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.rvClassify)
    RecyclerView rvClassify;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rbZh)
    RadioButton rbZh;
    @BindView(R.id.rbZx)
    RadioButton rbZx;
    @BindView(R.id.rbRq)
    RadioButton rbRq;
    @BindView(R.id.rbJl)
    RadioButton rbJl;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.bannerClassify)
    BGABanner bannerClassify;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;

    /**
     * Product rows backing goodsAdapter; cleared when page 1 arrives, appended to for later pages,
     * and read by position in the grid click handler.
     */
    List<DataListBean> list;
    HomeGoodsAdapter2 goodsAdapter;

    /**
     * Sub-category rows from getCateInfoList, shared by menuAdapter and by every banner page
     * adapter, each of which views a slice of it.
     */
    List<DataListBean> classifyList;
    MenuHomeAdapter menuAdapter;

    private int page = 1;//页码
    /**
     * Replaced by the server's totalPage on each successful product response; load-more stops once
     * page reaches it.
     */
    private int totalPage = 1;//总页数
    /**
     * Number of banner pages, computed in initClassify as the category count divided by 10 and
     * rounded up, with a minimum of 1.
     */
    private int classifyPage = 1;//分类轮播页数
    private  String sort="1";//1综合 2最新 3人气 4距离
    /**
     * Read from the "id" argument and sent with both requests; it is also compared against "1"
     * when a home refresh event arrives.
     */
    private String cateId;
    /**
     * Either "1" or empty, set by the HhscEvent handler; it is only sent when non-empty.
     */
    private String isStreet;
    private String sprovince, scity,flowerId;
    private boolean mIsDataLoaded;

    @Override
    protected int rootLayout() {
        return R.layout.fra_classify_home;
    }

    @Override
    protected void initView() {

        // Registered before any request so the @Subscribe handlers below receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // The fragment needs an arguments Bundle here; cateId from it is then sent with every
        // request.
        cateId = getArguments().getString("id");

        // Region and flower filters start from saved preferences, default to empty strings, and
        // are later replaced by HhscEvent.
        sprovince = SharePrefUtil.getString(mContext, "sprovince", "");
        scity = SharePrefUtil.getString(mContext, "scity", "");
        flowerId = SharePrefUtil.getString(mContext, "flowerid", "");


        list = new ArrayList<>();

        classifyList = new ArrayList<>();
        rvClassify.setLayoutManager(new GridLayoutManager(mContext, 5));
        menuAdapter = new MenuHomeAdapter(classifyList);
        rvClassify.setAdapter(menuAdapter);

        // Opens the search results for the tapped sub-category, passing only its id.
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("cateId", classifyList.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
            }
        });

        rvGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
        goodsAdapter = new HomeGoodsAdapter2(list,1);
        rvGoods.setAdapter(goodsAdapter);

        // notifyDataSetChanged triggers onChanged, so each product refresh toggles the empty-state
        // layout: shown when the adapter has no items, hidden otherwise.
        goodsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llNoData.setVisibility(goodsAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Position indexes list directly, so list must stay in step with what goodsAdapter
                // shows.
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pulls at page 1 and page 2 request pages 2 and 3; at
                // page 3 the footer switches to no-more-data without a request.
                if (page >= totalPage){
                    refreshLayout.setNoMoreData(true);
                }else{
                    page++;
                    findNavCateProd();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and clears any no-more-data flag set by an
                // earlier load-more, so paging can continue after the reload.
                page = 1;
                refreshLayout.setNoMoreData(false);
                findNavCateProd();
            }
        });


        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its sort code; any other id leaves sort unchanged but
                // still reloads.
                switch (checkedId){
                    case  R.id.rbZh:
                        sort="1";
                        break;
                    case  R.id.rbZx:
                        sort="2";
                        break;
                    case  R.id.rbRq:
                        sort="3";
                        break;
                    case  R.id.rbJl:
                        sort="4";
                        break;
                }
                // Changing sort restarts paging, since later pages in the old order would not
                // match the new one.
                page = 1;
                refreshLayout.setNoMoreData(false);
                findNavCateProd();
            }
        });

        ivTop.setOnClickListener(this::onClick);

        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // The back-to-top button appears only once the scroll offset passes one full
                // screen height.
                if (t > ScreenUtil.getScreenHeight(mContext)){
                    ivTop.setVisibility(View.VISIBLE);
                }else{
                    ivTop.setVisibility(View.GONE);
                }
            }
        });

        // Products and the category banner load side by side; neither request waits for the other.
        findNavCateProd();
        getCateInfoList();




    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !mIsDataLoaded) {
            mIsDataLoaded = true;

        }

    }


    private void findNavCateProd() {
        // When a province filter is set, the empty-state message suggests widening the range;
        // otherwise it only says the queried range has no data.
        if (StringUtil.isNoEmpty(sprovince)){
            tvNoData.setText("您所查询的范围无数据，请扩大范围试试");
        }else{
            tvNoData.setText("您所查询的范围无数据");
        }
        Map<String, Object> map = new HashMap<>();
        // userId, lng, lat and mOkHttpHelper are not declared here and come from CachableFrg.
        map.put("uid", userId);
        map.put("pageNo", "" + page);
        map.put("lng", "" + lng);
        map.put("lat", "" + lat);
        map.put("sprovince", sprovince);
        map.put("scity", scity);
        map.put("flowerId", flowerId);
        // isStreet is left out of the request entirely unless the street-shop filter has set it to
        // "1".
        if (StringUtil.isNoEmpty(isStreet)){
            map.put("isStreet", isStreet);
        }

        map.put("cateId", cateId);
        map.put("sort", sort);
        mOkHttpHelper.post_json(getContext(), Url.findNavCateProd, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolling page back makes the next load-more ask for the same page again, e.g. a
                // failed request for page 2 leaves page at 1, so the retry asks for 2.
                if (page > 1) {
                    page--;
                }
                // Both finish calls are made because the request may have come from either a
                // refresh or a load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {


                if (resultBean.totalPage!=null){
                    // totalPage arrives as a string and is parsed; a missing value keeps the
                    // previous count.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }


                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list, so refreshes and sort or filter changes do not append
                // to old results; later pages append.
                if (page == 1){
                    list.clear();
                    goodsAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                // Notified even when dataList is null, so the empty-state observer still runs.
                goodsAdapter.notifyDataSetChanged();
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



    private void getCateInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cateId", cateId);
        mOkHttpHelper.post_json(getContext(), Url.getCateInfoList, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Appends to classifyList, then rebuilds the banner pages from the whole list via
                // initClassify.
                if (resultBean.dataList != null) {
                    classifyList.addAll(resultBean.dataList);
                }
                menuAdapter.notifyDataSetChanged();
                initClassify();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Stops both refresh indicators on an error response.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    // Each banner page shows up to 10 categories; the last page takes the remainder
    private BGABanner.Adapter calssifyAdapter = new BGABanner.Adapter() {
        // Picks which slice of classifyList backs the grid on this page. Example with 23
        // categories and classifyPage 3: position 0 shows items 0-9, position 1 shows 10-19, and
        // position 2, the last, shows 20-22. Each page builds its own adapter and click listener,
        // which passes both the id and the name of the tapped item to the search results.
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {

            // A single page, used for fewer than 10 categories, shows the whole list.
            if (position == classifyPage -1 && classifyPage == 1){
                MenuHomeAdapter menuAdapter = new MenuHomeAdapter(classifyList);
                RecyclerView recyclerView = (RecyclerView)itemView.findViewById(R.id.rvClassify);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                recyclerView.setAdapter(menuAdapter);

                menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cateId", ((DataListBean) adapter.getData().get(position)).id);
                        bundle.putString("keyWord", ((DataListBean) adapter.getData().get(position)).name);
                        ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
                    }
                });
            }else if (position == classifyPage -1 && classifyPage > 1){
                // subList(position * 10, size) takes the remainder; when the count is a multiple
                // of 10 this is exactly 10 items, e.g. 20 items give position 1 items 10-19.
                MenuHomeAdapter menuAdapter = new MenuHomeAdapter(classifyList.subList(position * 10, classifyList.size()));
                RecyclerView recyclerView = (RecyclerView)itemView.findViewById(R.id.rvClassify);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                recyclerView.setAdapter(menuAdapter);

                menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cateId", ((DataListBean) adapter.getData().get(position)).id);
                        bundle.putString("keyWord", ((DataListBean) adapter.getData().get(position)).name);
                        ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
                    }
                });
            }else {
                MenuHomeAdapter menuAdapter;
                // Both branches take ten items starting at position * 10; position 0 is simply
                // written out separately.
                if (position == 0){
                    menuAdapter = new MenuHomeAdapter(classifyList.subList(0, (position + 1) * 10));
                }else{
                    menuAdapter = new MenuHomeAdapter(classifyList.subList(position * 10, (position + 1) * 10));
                }

                RecyclerView recyclerView = (RecyclerView)itemView.findViewById(R.id.rvClassify);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                recyclerView.setAdapter(menuAdapter);

                menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cateId", ((DataListBean) adapter.getData().get(position)).id);
                        bundle.putString("keyWord", ((DataListBean) adapter.getData().get(position)).name);
                        ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
                    }
                });
            }

        }
    };

    /**
     * classifyPage is the ceiling of size / 10: 9 items give 1, 20 give 2, 23 give 3. One inflated
     * layout is added per page, and the banner then calls calssifyAdapter to fill each one.
     */
    private void initClassify() {
        if (classifyList != null) {
            if (classifyList.size() < 10){
                classifyPage = 1;
            }else if (classifyList.size() % 10 == 0){
                classifyPage = classifyList.size() / 10;
            }else{
                classifyPage = classifyList.size() / 10 + 1;
            }
            List<View> pageView = new ArrayList<>();
            for (int i = 0; i < classifyPage; i++){
                View view = View.inflate(mContext, R.layout.layout_banner_classify, null);
                pageView.add(view);
            }

            bannerClassify.setData(pageView);
            // Up to 5 categories fit one row of the 5-column grid, so the banner is shrunk to
            // 80dp.
            if (classifyList.size() <= 5){
                ViewGroup.LayoutParams layoutParams = bannerClassify.getLayoutParams();
                layoutParams.height = DisplayUtil.dip2px(mContext, 80f);
                bannerClassify.setLayoutParams(layoutParams);
            }


            // The adapter is set after setData, once classifyPage holds the page count it relies
            // on.
            bannerClassify.setAdapter(calssifyAdapter);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent event) {
        // Events of type 1 are ignored; all others replace the filters and reload.
        if (event.getType() == 1) return;
        flowerId = event.getFlowerId();
        sprovince = event.getSprovince();
        scity = event.getScity();
        // isStreet becomes "1" only when the event name equals the street-shop label; any other or
        // empty name clears it.
        if(!StringUtil.isEmpty(event.getName())&&event.getName().equals("街坊商铺")){
            isStreet= "1";
        }else{
            isStreet = "";
        }

        // Filter changes restart paging the same way a refresh does.
        page = 1;
        refreshLayout.setNoMoreData(false);
        findNavCateProd();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {

        // Only the tab whose cateId is "1" reacts to the home refresh event.
        if (event.getEvent().equals(NormalEvent.REFRESHHOME) && cateId.equals("1")) {
            page = 1;
            refreshLayout.setNoMoreData(false);
            findNavCateProd();
            // Posted to the view's message queue, so the scroll to top runs after the work already
            // queued rather than immediately.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0,0);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Only the back-to-top button is handled here.
            case R.id.ivTop:
                scrollView.scrollTo(0,0);
                break;
        }
    }
}
