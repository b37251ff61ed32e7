/*
 * Shows a paged, searchable list of shops, filtered by region, keyword and sort order, and loaded
 * from the shop-list endpoint. Each trigger first updates the shared filter fields (page, sort,
 * sprovince, scity, flowerId, isStreet) and then calls getNavQryShopList, which sends them
 * together with the current keyword. The triggers are the keyboard search action, the search
 * button, the sort radio group, the same-city checkbox, a type-0 HhscEvent, pull-to-refresh and
 * load-more. The request callback replaces the list when page is 1 and appends to it otherwise,
 * and it records totalPage so that load-more knows when to stop. The fragment is subscribed to the
 * default EventBus from initView until onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AllShopApdater;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.ui.fragment.main.SelectAreaFra;
import com.dorrivik.baiyiduo.ui.fragment.yqh.SearchYqhFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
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

/**
 *商铺
 * */
public class AllShopFra extends TitleFragment implements View.OnClickListener {
    /**
     * Returned by ButterKnife.bind in onCreateView; it holds the AllShopFra_ViewBinding that
     * filled the view fields below and can clear them again.
     */
    Unbinder unbinder;
    @BindView(R.id.etKeyWord)
    EditText etKeyWord;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.cbTc)
    CheckBox cbTc;
    @BindView(R.id.rbZh)
    RadioButton rbZh;
    @BindView(R.id.rbSj)
    RadioButton rbSj;
    @BindView(R.id.rbJl)
    RadioButton rbJl;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with allShopApdater. getNavQryShopList clears it for page 1 and appends
     * later pages, and item clicks index into it by position, so it must stay in step with what
     * the adapter shows.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private AllShopApdater allShopApdater;
    /**
     * The page number sent as pageNo. Load-more raises it before a request, and the failure paths
     * step it back.
     */
    private int page = 1;
    /**
     * Region filter. An empty string means no region; each field stays null until a handler
     * assigns it.
     */
    private String scity, sprovince;
    /**
     * Page count from the last successful response that carried one. Both counters start at 1, so
     * a load-more before any response only marks no more data.
     */
    private int totalPage = 1;
    /**
     * sort is "1", "2" or "3" from the radio group. flowerId comes from an area event or is
     * cleared by the checkbox, and isStreet is set to "0" or "1" by onEvent; both go into the
     * query and to the area picker.
     */
    private String sort = "1", flowerId, isStreet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and bound before initView runs, because initView uses the
        // bound fields straight away.
        rootView = inflater.inflate(R.layout.fra_all_shop, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Wires every listener, creates the adapter over listBeans, registers with EventBus and ends
     * by loading the first page.
     */
    private void initView() {
        tvCity.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        cbTc.setOnClickListener(this);
        // Pairs with the unregister in onDestroyView; onEvent receives nothing until this line has
        // run.
        EventBus.getDefault().register(this);

        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard search clears province and city, so the keyword is searched without
                // a region, and restarts at page 1; flowerId and isStreet are kept.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    scity = "";
                    sprovince = "";
                    tvCity.setText("全国");
                    page = 1;
                    getNavQryShopList();
                    KeyboardUtil.hideKeyboard(act);
                    return true;
                }
                return false;
            }
        });


        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field has text. It reads the field itself,
                // which already holds the new text when this callback runs.
                if (!TextUtils.isEmpty(etKeyWord.getText())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any change of the checked button resets to page 1 and reloads; an id not listed
                // leaves sort as it was but still reloads.
                switch (i) {
                    case R.id.rbZh:
                        sort = "1";
                        break;
                    case R.id.rbSj:
                        sort = "2";
                        break;
                    case R.id.rbJl:
                        sort = "3";
                        break;
                    default:
                        break;

                }
                page = 1;
                getNavQryShopList();
            }
        });
        allShopApdater = new AllShopApdater(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(allShopApdater);
        allShopApdater.setOnItemClickListener(new AllShopApdater.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                Bundle bundle = new Bundle();
                // pos indexes listBeans directly, so the adapter has to show the items in list
                // order.
                bundle.putString("shopId", listBeans.get(pos).id);
                ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, this marks no more data instead of asking
                // for page 4; with page 2, page becomes 3 and is requested.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getNavQryShopList();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1 with the current filters and keyword.
                page = 1;
                getNavQryShopList();
                refreshLayout.setNoMoreData(false);
            }
        });
        // First load uses page 1, sort "1" and no region, because province and city are still
        // null.
        getNavQryShopList();
    }

    @Override
    public void onClick(View v) {
        // The bundle is filled only in the tvCity case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The clear button empties the keyword and region and posts a SendmessageBean to the
            // default EventBus. Its content is read after the field was cleared, so it is empty.
            // This case does not call getNavQryShopList.
            case R.id.ivDelete:
                etKeyWord.setText("");
                scity = "";
                sprovince = "";
                tvCity.setText("全国");
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "刷新";
                sendmessageBean.content = etKeyWord.getText().toString();
                EventBus.getDefault().post(sendmessageBean);
                KeyboardUtil.hideKeyboard(act);
                break;
            case R.id.llSearch:
                // Opens SearchYqhFra with no arguments.
                ActivitySwitcher.startFragment(act, SearchYqhFra.class);
                break;
            case R.id.tvCity:
                // Hands the current province, city, flowerId and isStreet to SelectAreaFra, so the
                // picker gets the filter as it stands now.
                bundle.putString("province", sprovince);
                bundle.putString("city", scity);
                bundle.putString("flowerId", flowerId);
                bundle.putString("isStreet", isStreet);
                ActivitySwitcher.startFragment(getActivity(), SelectAreaFra.class, bundle);
                break;
            case R.id.tvSearch:
                // Same reset as the keyboard search action: region cleared, flowerId and isStreet
                // kept, page 1 reloaded.
                scity = "";
                sprovince = "";
                tvCity.setText("全国");
                page = 1;
                getNavQryShopList();
                KeyboardUtil.hideKeyboard(act);
                break;
            case R.id.cbTc:
                // When checked, it uses the city and province saved under "city" and "province",
                // falling back to the fixed defaults when none are saved. When unchecked, it
                // clears region and flowerId but leaves isStreet as it is.
                if (cbTc.isChecked()) {
                    scity = SharePrefUtil.getString(getContext(), "city", "郑州市");
                    sprovince = SharePrefUtil.getString(getContext(), "province", "河南省");
                    tvCity.setText(scity);
                } else {
                    scity = "";
                    sprovince = "";
                    flowerId = "";
                    tvCity.setText("全国");
                }
                page = 1;
                getNavQryShopList();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "商铺";
    }

    /**
     * Runs on the main thread because it writes to tvCity, and only type 0 is handled. It takes
     * province, city and flowerId from the event, clears the saved area keys, sets isStreet to "0"
     * and then takes one branch depending on what the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent event) {
        switch (event.getType()) {
            case 0:
                sprovince = event.getSprovince();
                scity = event.getScity();
                flowerId = event.getFlowerId();
                // The saved keys are cleared first so that each branch writes only the keys it
                // uses; for example, a city-only event leaves "sname" and "flowerid" empty.
                SharePrefUtil.saveString(mContext, "sname", "");
                SharePrefUtil.saveString(mContext, "flowerid", "");
                SharePrefUtil.saveString(mContext, "scity", "");
                SharePrefUtil.saveString(mContext, "sprovince", "");
                isStreet = "0";
                SharePrefUtil.saveString(mContext, "isStreet", "0");
                // A name equal to this fixed string sets isStreet to "1" and shows the city and
                // the name joined by a dot. It saves province and city but not the name or
                // flowerId.
                if (StringUtil.isNoEmpty(event.getName()) && event.getName().equals("街坊商铺")) {
                    SharePrefUtil.saveString(mContext, "sprovince", event.getSprovince());
                    SharePrefUtil.saveString(mContext, "scity", event.getScity());
                    tvCity.setText(event.getScity() + "•" + event.getName());
                    isStreet = "1";
                    SharePrefUtil.saveString(mContext, "isStreet", "1");
                } else if (StringUtil.isNoEmpty(event.getName())) {
                    SharePrefUtil.saveString(mContext, "sprovince", event.getSprovince());
                    SharePrefUtil.saveString(mContext, "sname", event.getName());
                    SharePrefUtil.saveString(mContext, "scity", event.getScity());
                    SharePrefUtil.saveString(mContext, "flowerid", event.getFlowerId());
                    tvCity.setText(event.getName());
                } else if (StringUtil.isNoEmpty(event.getScity())) {
                    SharePrefUtil.saveString(mContext, "scity", event.getScity());
                    SharePrefUtil.saveString(mContext, "sprovince", event.getSprovince());
                    tvCity.setText(event.getScity());
                } else if (StringUtil.isNoEmpty(event.getSprovince())) {
                    SharePrefUtil.saveString(mContext, "sprovince", event.getSprovince());
                    tvCity.setText(event.getSprovince());
                } else {
                    tvCity.setText("全国");
                }
                page = 1;
                getNavQryShopList();
                break;
        }
    }

    /**
     * Sends every filter field as JSON together with the keyword taken from etKeyWord at call
     * time; fields not yet set go into the map as null. The callback works on the shared page and
     * listBeans, so the response is applied to whatever page holds when it arrives.
     */
    private void getNavQryShopList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        KeyboardUtil.hideKeyboard(act);
        Map<String, Object> map = new HashMap<>();
        // The page number goes out as a string, for example "2".
        map.put("pageNo", page + "");
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("sprovince", sprovince);
        map.put("scity", scity);
        map.put("flowerId", flowerId);
        map.put("isStreet", isStreet);
        map.put("content", etKeyWord.getText().toString());
        map.put("sort", sort);
        mOkHttpHelper.post_json(getContext(), Url.getNavQryShopList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failure stops both spinners. If a load-more had raised page, it is stepped
                // back so that the next load-more asks for the same page again; page 1 is left
                // alone.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // An empty totalPage keeps the previous value, while a non-numeric one makes
                // parseInt throw NumberFormatException.
                if (StringUtil.isNoEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append; for example, 10 rows on page 1
                // plus 10 on page 2 gives 20.
                if (page == 1) {
                    listBeans.clear();
                    allShopApdater.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                allShopApdater.notifyDataSetChanged();
                // The placeholder shows only when the whole list is empty, not when a later page
                // comes back empty.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {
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
        // Pairs with the register in initView, so onEvent is not called once the views are gone.
        EventBus.getDefault().unregister(this);
    }
}
