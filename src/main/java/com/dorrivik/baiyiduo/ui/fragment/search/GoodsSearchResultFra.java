/*
 * Shows a two-column grid of goods from a paged search request and reloads it whenever the query
 * changes. initView reads the keyword, category, image and type arguments, wires the list, the
 * refresh layout and the sort radio group, then calls getList for page 1. getList builds the
 * request map from the shared filter fields. On success it replaces listBeans or appends to it,
 * and an empty result switches to the no-data view and calls findRecommend to fill the grid.
 * EventBus subscribers for keyword, image, filter and region events overwrite those fields and
 * restart from page 1, so the registration in initView is paired with unregister in onDestroy.
 */
package com.dorrivik.baiyiduo.ui.fragment.search;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dorrivik.baiyiduo.ui.fragment.adapter.HomeGoodsAdapter2;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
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

/*
 * 搜索结果 
 * */
public class GoodsSearchResultFra extends CachableFrg implements View.OnClickListener {
    /**
     * Backing list shared with goodsAdapter; it is changed in place, so the adapter sees each
     * clear and addAll once notifyDataSetChanged runs.
     */
    List<DataListBean> listBeans = new ArrayList<>();

    HomeGoodsAdapter2 goodsAdapter;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llSx)
    LinearLayout llSx;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.rbZh)
    RadioButton rbZh;
    @BindView(R.id.rbXs)
    RadioButton rbXs;
    @BindView(R.id.rbRq)
    RadioButton rbRq;
    @BindView(R.id.rbJl)
    RadioButton rbJl;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * page is the page last asked for; totalPage comes from the response and stops load-more once
     * page reaches it.
     */
    private int page = 1;
    private int totalPage = 1;

    /**
     * Sort code sent with every request: empty for rbZh, otherwise the string set by the radio
     * group listener.
     */
    private String sort = "";
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.llHint)
    LinearLayout llHint;

    /**
     * The filter fields below are sent only when non-null (the region fields only when non-empty),
     * so null leaves a filter out of the request.
     */
    private String keyWord;
    private String cateId;
    private String beginMoney;
    private String endMoney;
    private String updDate;
    private String serverInfo;
    private String isReal;
    private String isBondMoney;
    private String isShidi;
    private List<QtyParamsBean> qryParams;
    private List<DataListBean> paramsList;
    SxParamsBean sxParamsBean;
    //图片搜索的图片
    private String img;
    /**
     * Chooses how the region fields start: 0 reads them from shared preferences, 999 sets them to
     * empty strings, and any other value leaves them null.
     */
    private int type;
    /**
     * Suggestion tag drawn as selected; an image search fills it with the first suggestion if it
     * is still empty.
     */
    private String selectName = "";

    private String sprovince;
    private String scity;
    private String flowerId;
    private String isStreet;
    @BindView(R.id.tvTuijian)
    FrameLayout tvTuijian;


    @Override
    protected int rootLayout() {
        return R.layout.fra_goodslist_search;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here; keyWord, cateId and img may be absent and then
        // stay null.
        keyWord = getArguments().getString("keyWord");
        cateId = getArguments().getString("cateId");
        img = getArguments().getString("img");
        type = getArguments().getInt("type");
        qryParams = new ArrayList<>();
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

        tvHint.setText("以下为你推荐“" + keyWord + "”的搜索结果");
        goodsAdapter = new HomeGoodsAdapter2(listBeans);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the item as read and redraws before opening the detail page, which
                // receives only the item id.
                listBeans.get(position).isYidu = true;
                goodsAdapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Example: with totalPage 3, load-more from page 1 or 2 increments page; at page 3
                // the footer shows no more data and no request is sent.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                } else {
                    page++;
                }
                getList();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Resetting to page 1 makes getList clear listBeans on success instead of
                // appending, and load-more is enabled again for the new list.
                page = 1;
                getList();
                refreshlayout.setNoMoreData(false);
            }

        });
        recyclerView.setAdapter(goodsAdapter);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any sort change restarts from page 1, so results in the old order are replaced
                // rather than appended.
                switch (checkedId) {
                    case R.id.rbZh:
                        sort = "";
                        break;
                    case R.id.rbXs:
                        sort = "1";
                        break;
                    case R.id.rbRq:
                        sort = "2";
                        break;
                    case R.id.rbJl:
                        sort = "3";
                        break;
                }
                page = 1;
                getList();
            }
        });
        llSx.setOnClickListener(this);
        getList();
    }

    //查询商品
    private void getList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        // While the no-data view is showing, later pages are not requested; the indicators are
        // closed so the footer stops loading.
        if (llNoData.getVisibility() == View.VISIBLE && page > 1) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        Map params = new HashMap<>();
        params.put("qryName", keyWord);


        params.put("pageNo", page + "");
        params.put("sort", sort);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("itype", "1");
        if (StringUtil.isNoEmpty(sprovince)) {
            params.put("sprovince", sprovince);
        }
        if (StringUtil.isNoEmpty(scity)) {
            params.put("scity", scity);
        }
        if (StringUtil.isNoEmpty(flowerId)) {
            params.put("flowerId", flowerId);
        }

        if (StringUtil.isNoEmpty(isStreet)) {
            params.put("isStreet", isStreet);
        }

        // Checked against null only, so the empty cateId set by searchEvent is still sent.
        if (cateId != null) {
            params.put("cateId", cateId);
        }
        if (beginMoney != null) {
            params.put("beginMoney", beginMoney);
        }
        if (endMoney != null) {
            params.put("endMoney", endMoney);
        }
        if (updDate != null) {
            params.put("updDate", updDate);
        }
        if (serverInfo != null) {
            params.put("serverInfo", serverInfo);
        }
        if (isReal != null) {
            params.put("isReal", isReal);
        }
        if (isBondMoney != null) {
            params.put("isBondMoney", isBondMoney);
        }
        if (isShidi != null) {
            params.put("isShid", isShidi);
        }
        if (img != null) {
            params.put("img", img);
        }
        // qryParams goes into the map as the list itself, unlike the string values above.
        if (ListUtil.isNoEmpty(qryParams)) {
            params.put("qryParams", qryParams);
        }
        // The page this request is for, captured so the callbacks can tell whether page has moved
        // on since.
        final int requestPage = page;
        mOkHttpHelper.post_json(getContext(), Url.getNavQryProdList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more is rolled back so the same page is asked for next time;
                // example: page 3 fails, page returns to 2. Page 1 and stale requests leave page
                // alone.
                if (requestPage == page && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A response for a page that is no longer current is dropped, so it can't append
                // to a list built for another query or page.
                if (requestPage != page) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The no-data text depends on whether a province filter is set.
                if (StringUtil.isEmpty(sprovince)) {
                    tvNoData.setText("您所查询的范围无数据");
                } else {
                    tvNoData.setText("您所查询的范围无数据，请扩大范围试试");
                }
                // totalPage keeps its old value when the response omits it; Integer.parseInt
                // throws on a non-numeric value.
                if (StringUtil.isNoEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                if (resultBean.result != null && StringUtil.isNoEmpty(resultBean.result.prodNum)) {
                    // The product and shop counts are posted only when prodNum is present.
                    EventBus.getDefault().post(new SearchNumResultEvent(resultBean.result.prodNum, resultBean.result.shopNum));
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                if (page == 1) {
                    listBeans.clear();
                    goodsAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                goodsAdapter.notifyDataSetChanged();
                // An empty list after this page shows the no-data view and fills the grid from
                // findRecommend, which also clears the list when page is 1.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    tvTuijian.setVisibility(View.VISIBLE);
                    findRecommend();
                } else {
                    llNoData.setVisibility(View.GONE);
                    tvTuijian.setVisibility(View.GONE);
                }
                if (resultBean.result != null) {
                    if (ListUtil.isNoEmpty(resultBean.result.paramsList)) {
                        paramsList = resultBean.result.paramsList;
                    }
                }
                // One suggestion is named in the hint, several get a generic hint; tags are drawn
                // only while img is non-empty.
                if (resultBean.result != null && ListUtil.isNoEmpty(resultBean.result.qryList)) {
                    if (resultBean.result.qryList.size() > 1) {
                        tvHint.setText("以下为为你推荐的搜索结果，或者试试：");
                    } else {
                        tvHint.setText("以下为你推荐“" + resultBean.result.qryList.get(0) + "”的搜索结果");
                    }

                    if (!TextUtils.isEmpty(img)) {
                        llHint.setVisibility(View.VISIBLE);
                        if (StringUtil.isEmpty(selectName) && ListUtil.isNoEmpty(resultBean.result.qryList)) {
                            selectName = resultBean.result.qryList.get(0);
                        }

                        setTag(resultBean.result.qryList);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (requestPage == page && page > 1) {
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
     * Builds the suggestion tags, highlighting the one equal to selectName. Clicking a tag turns
     * the image search into a keyword search for that tag and rebuilds the tags so the highlight
     * moves.
     */
    private void setTag(List<String> qryList) {
        TagAdapter<String> typeTagAdapter = new TagAdapter<String>(qryList) {
            @Override
            public View getView(FlowLayout parent, int position, String category) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search_result, null, false);
                tv.setText(category);
                if (category.equals(selectName)) {
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    tv.setBackgroundResource(R.drawable.bg_rect_1fb5a7_20dp);
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setBackgroundResource(R.drawable.bg_rect_f6f6f6_50dp);
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        //设置适配器
        flowLayout.setAdapter(typeTagAdapter);
        //点击监听
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            // Clearing img makes the refresh search by keyword only, and later responses draw no
            // tags since img is then empty.
            img = "";
            keyWord = qryList.get(position);
            selectName = qryList.get(position);
            // autoRefresh runs onRefresh, which resets page to 1 and calls getList.
            refreshLayout.autoRefresh();
            SendmessageBean sendmessageBean = new SendmessageBean();
            sendmessageBean.type = "图片筛选";
            sendmessageBean.content = keyWord;
            EventBus.getDefault().post(sendmessageBean);
            setTag(qryList);
            return false;
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(SearchEvent event) {
        keyWord = event.getKeyWords();
        cateId = "";
        tvHint.setText("以下为你推荐“" + keyWord + "”的搜索结果");
        if (StringUtil.isEmpty(keyWord)) {
            llHint.setVisibility(View.GONE);
        } else {
            llHint.setVisibility(View.VISIBLE);
        }
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cameraEvent(CameraEvent event) {
        // Replaces the image query; the current keyword is kept and both are sent.
        img = event.getImg();
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sxEvent(SxParamsBean event) {
        if (event != null) {
            sxParamsBean = event;
            beginMoney = event.beginMoney;
            endMoney = event.endMoney;
            updDate = event.updDate;
            serverInfo = event.serverInfo;
            isReal = event.isReal;
            isBondMoney = event.isBondMoney;
            isShidi = event.isShidi;
            qryParams = event.qryParams;
            page = 1;
            getList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent event) {
        if (event.getType() == 0) {
            return;
        }
        flowerId = event.getFlowerId();
        sprovince = event.getSprovince();
        scity = event.getScity();
        if (StringUtil.isEmpty(event.getName()) || !event.getName().equals("街坊商铺")) {
            isStreet = "";
        } else {
            isStreet = "1";
        }
        page = 1;
        getList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initView; without it the destroyed fragment would keep receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSx:
                Bundle bundle = new Bundle();
                // The filter screen receives the current category and the last filter object, when
                // they exist, so it can start from them.
                if (cateId != null) {
                    bundle.putString("cateId", cateId);
                }
                if (sxParamsBean != null) {
                    bundle.putSerializable("params", sxParamsBean);
                }
                ActivitySwitcher.startFragment(getActivity(), SelectSxFra.class, bundle);
                break;
        }
    }

    /**
     * Asks for up to four recommended goods for the current page and location when the search
     * found nothing, with isStreet always sent as "0".
     */
    private void findRecommend() {
        final Map params = new HashMap<>();
        params.put("uid", userId);
        params.put("pageNo", page + "");
        params.put("pageSize", "4");
        params.put("lng", lng + "");
        params.put("lat", lat + "");
        params.put("isStreet", "0");

        mOkHttpHelper.post_json(getContext(), Url.findRecommend, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // totalPage 1 stops load-more for the recommendation list; getList also skips
                // later pages while the no-data view is visible.
                totalPage = 1;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (page == 1) {
                    listBeans.clear();
                    goodsAdapter.notifyDataSetChanged();
                }
                if (result.dataList != null) {
                    listBeans.addAll(result.dataList);
                }
                goodsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }
}
