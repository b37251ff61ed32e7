/*
 * Shows a paged list of shops that match a search and reloads it whenever the query changes.
 * initView reads the keyword, image and type from the arguments, wires up the list, the refresh
 * and load-more handlers and the sort radio group, and then fetches page 1. getList builds the
 * request from every current filter field and posts it; its callback either replaces the list
 * (page 1) or appends to it, and then toggles the empty-state panel. EventBus handlers for
 * keyword, image, camera, filter and region events overwrite those shared fields and start a new
 * page-1 load, so the register call in initView is paired with the unregister in onDestroy.
 */
package com.dorrivik.baiyiduo.ui.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.QtyParamsBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.bean.SxParamsBean;
import com.dorrivik.baiyiduo.event.CameraEvent;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.event.SearchEvent;
import com.dorrivik.baiyiduo.event.SearchNumResultEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.ShopSearchAdapter;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ListUtil;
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

public class ShopSearchResultFra extends CachableFrg {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.rbZh)
    RadioButton rbZh;
    @BindView(R.id.rbRq)
    RadioButton rbRq;
    @BindView(R.id.rbJl)
    RadioButton rbJl;
    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * Query inputs read by getList. The location fields start from saved preferences when type is
     * 0 and from empty strings when type is 999; for any other type they stay null until an
     * HhscEvent sets them.
     */
    private String keyWord, img, sprovince, scity, flowerId, isStreet;
    private int type;
    ShopSearchAdapter adapter;
    List<DataListBean> listBeans = new ArrayList<>();
    /**
     * page is the page being requested or last loaded, starting at 1. totalPage comes from the
     * server and bounds load-more, and it stays 1 until a response reports a value.
     */
    private int page = 1, totalPage = 1;
    /**
     * Filter values copied from an SxParamsBean. Each one is sent only when it is non-null, so
     * before any filter event arrives none of them is in the request.
     */
    private String beginMoney, endMoney, updDate, serverInfo, isReal, isBondMoney;
    private List<QtyParamsBean> qryParams;
    /**
     * An empty string asks for the default ordering; the radio group switches it to "2" or "3".
     */
    private String sort = "";

    @Override
    protected void initView() {

        EventBus.getDefault().register(this);
        // getArguments is used without a null check, so the fragment must be started with a
        // Bundle. A missing type reads as 0, which loads the saved location.
        keyWord = getArguments().getString("keyWord");
        img = getArguments().getString("img");
        type = getArguments().getInt("type");
        if (type == 0) {
            sprovince = SharePrefUtil.getString(mContext, "sprovince", "");
            scity = SharePrefUtil.getString(mContext, "scity", "");
            flowerId = SharePrefUtil.getString(mContext, "flowerid", "");
            isStreet = SharePrefUtil.getString(mContext, "isStreet", "");
        } else if (type == 999) {
            sprovince = "";
            scity = "";
            flowerId = "";
            isStreet = "";
        }

        adapter = new ShopSearchAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // position indexes listBeans, the same list the adapter was built on, so ShopFra receives
        // the id of the tapped row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", listBeans.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pulls at page 1 and page 2 request pages 2 and 3. At
                // page 3 the footer is marked as having no more data and no request is sent.
                if (page >= totalPage) {//判断是否到最后一页
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler clear the old rows before adding the
                // new ones.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        recyclerView.setAdapter(adapter);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // A checked id not listed here leaves sort unchanged. In every case autoRefresh
                // then triggers onRefresh, which reloads from page 1 in the new order.
                switch (i) {
                    case R.id.rbZh:
                        sort = "";
                        break;
                    case R.id.rbRq:
                        sort = "2";
                        break;
                    case R.id.rbJl:
                        sort = "3";
                        break;
                }

                refreshLayout.autoRefresh();
            }
        });

        tvNoData.setText("您所查询的范围无数据，请扩大范围试试");

        getList();
    }


    private void getList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("qryName", keyWord);
        // The image is sent only when there is no keyword, so a text search takes precedence over
        // an image search.
        if (StringUtil.isEmpty(keyWord) && img != null) {
            map.put("img", img);
        }
        map.put("pageNo", page + "");
        map.put("sort", sort);
        map.put("lat", lat);
        map.put("lng", lng);
        if (StringUtil.isNoEmpty(sprovince)) {
            map.put("sprovince", sprovince);
        }
        if (StringUtil.isNoEmpty(scity)) {
            map.put("scity", scity);
        }
        if (StringUtil.isNoEmpty(flowerId)) {
            map.put("flowerId", flowerId);
        }
        if (StringUtil.isNoEmpty(isStreet)) {
            map.put("isStreet", isStreet);
        }
        map.put("itype", "2");

        if (beginMoney != null) {
            map.put("beginMoney", beginMoney);
        }
        if (endMoney != null) {
            map.put("endMoney", endMoney);
        }
        if (updDate != null) {
            map.put("updDate", updDate);
        }
        if (serverInfo != null) {
            map.put("serverInfo", serverInfo);
        }
        if (isReal != null) {
            map.put("isReal", isReal);
        }
        if (isBondMoney != null) {
            map.put("isBondMoney", isBondMoney);
        }
        // The parameter list is added only when it is non-empty.
        if (ListUtil.isNoEmpty(qryParams)) {
            map.put("qryParams", qryParams);
        }

        // Records which page this request is for, so the callbacks can tell whether page has
        // changed since, for example through a refresh, before the response arrives.
        final int requestPage = page;
        mOkHttpHelper.post_json(getContext(), Url.getNavQryProdList, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment made in onLoadMore so that the next pull retries the same
                // page; for example, if loading page 3 fails, page goes back to 2. It is skipped
                // when a newer request has already changed page, and on page 1, which was never
                // incremented.
                if (requestPage == page && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A stale response, one whose page changed while it was in flight, is dropped
                // without touching the list; only the load-more footer is stopped.
                if (requestPage != page) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // A blank value keeps the previous totalPage; a non-blank one must be numeric text
                // for parseInt.
                if (StringUtil.isNoEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                if (resultBean.result != null && StringUtil.isNoEmpty(resultBean.result.shopNum)) {
                    // The result counts are sent to other subscribers, but only when shopNum is
                    // present.
                    EventBus.getDefault().post(new SearchNumResultEvent(resultBean.result.prodNum, resultBean.result.shopNum));
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list: rows from the previous query are cleared before the
                // new ones are added.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                if (resultBean.dataList != null)
                    listBeans.addAll(resultBean.dataList);

                adapter.notifyDataSetChanged();

                // Shows the empty-state panel when no rows remain after this response, for example
                // a first page whose dataList is empty or missing.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Applies the same page rollback as onFailure, this time for error responses.
                if (requestPage == page && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(SearchEvent event) {
        // autoRefresh runs onRefresh, so the new keyword is fetched from page 1.
        keyWord = event.getKeyWords();

        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchTagEvent(SendmessageBean bean) {
        // Only messages of this one type replace the keyword; all other messages are ignored.
        if (bean.type.equals("图片筛选")) {
            keyWord = bean.content;
            refreshLayout.autoRefresh();
        }
    }

    SxParamsBean sxParamsBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sxEvent(SxParamsBean event) {
        // Every filter field is overwritten, with nulls as well, and a null drops that filter from
        // the next request. The reload calls getList directly rather than going through
        // autoRefresh, and the page-1 branch in getList resets the no-more-data state.
        if (event != null) {
            sxParamsBean = event;
            beginMoney = sxParamsBean.beginMoney;
            endMoney = sxParamsBean.endMoney;
            updDate = sxParamsBean.updDate;
            serverInfo = sxParamsBean.serverInfo;
            isReal = sxParamsBean.isReal;
            isBondMoney = sxParamsBean.isBondMoney;
            qryParams = sxParamsBean.qryParams;
            page = 1;
            getList();
        }
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_shoplist_search;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cameraEvent(CameraEvent event) {
        // The new image is sent only while the keyword is empty, following the rule in getList.
        img = event.getImg();
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent event) {
        // Events of type 0 leave the region filters as they are and trigger no reload.
        if (event.getType() == 0) return;

        flowerId = event.getFlowerId();
        sprovince = event.getSprovince();
        scity = event.getScity();
        // isStreet is "1" only for that exact name; any other name, or an empty one, sets it to an
        // empty string, which leaves it out of the request.
        if (!StringUtil.isEmpty(event.getName()) && event.getName().equals("街坊商铺")) {
            isStreet = "1";
        } else {
            isStreet = "";
        }

        page = 1;
        getList();
    }
}
