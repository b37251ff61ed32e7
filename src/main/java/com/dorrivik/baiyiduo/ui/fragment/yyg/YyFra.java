/*
 * Shows a paged list of listings from the server, with sort tabs, a location filter and a publish
 * button. initView wires the listeners. Changing a filter, refreshing, resuming or receiving an
 * area-selection event resets page to 1 and calls getList. getList uses reqSeq to drop stale
 * responses and either replaces or appends to the list the adapter shows. The publish button
 * checks login, then the shop, real-name and enterprise statuses held in AppConsts, which
 * memberinfo reloads on resume, before asking the server whether the user already has a listing.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.YyAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.main.SelectAreaFra;
import com.dorrivik.baiyiduo.ui.fragment.user.CharterFra;
import com.dorrivik.baiyiduo.ui.fragment.user.OpenShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShiMingFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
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
 * The fields hold the bound views and the query state (page, sort, area filter) that getList reads
 * each time it runs, so any change to them takes effect only on the next getList call.
 */
public class YyFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.rbZh)
    RadioButton rbZh;
    @BindView(R.id.rbSx)
    RadioButton rbSx;
    @BindView(R.id.rbJl)
    RadioButton rbJl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.imPush)
    RelativeLayout imPush;
    @BindView(R.id.cbTc)
    CheckBox cbTc;
    @BindView(R.id.tvCity)
    TextView tvCity;

    /**
     * The same instance is given to YyAdapter, so the adapter shows whatever getList clears or
     * appends here once notifyDataSetChanged is called; item clicks also index into it by
     * position.
     */
    private List<DataListBean> list = new ArrayList<>();
    private YyAdapter adapter;

    /**
     * page is the page number the next getList requests, and totalPage comes from the last
     * accepted response. Both start at 1, so load-more does nothing until a response reports more
     * pages.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Each getList call increments this and keeps its own copy. Responses whose copy no longer
     * matches are ignored: if a sort tab is tapped twice quickly, requests 1 and 2 are both in
     * flight, and a late answer to request 1 is dropped.
     */
    private int reqSeq;
    /**
     * Sort code sent to the server; "1" matches the rbZh case of the radio-group listener.
     */
    private String sort = "1";

    /**
     * The area filter fields stay null until cbTc or onEvent sets them, and they are sent to the
     * server as they are, null or empty included.
     */
    private String sprovince;
    private String scity;
    private String flowerId;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Passed to SelectAreaFra when the city label is tapped; onEvent sets it to "1" only when the
     * chosen name is the 街坊商铺 entry, otherwise "0".
     */
    private String isStreet = "0";//是否可选街边摊

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; it must be in place before SelectAreaFra posts
        // its HhscEvent, or the area choice is lost.
        EventBus.getDefault().register(this);
        tvCity.setOnClickListener(this);
        cbTc.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new YyAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Stops paging once the last known page is loaded. For example, with page 3 and
                // totalPage 3, no request is made and the footer shows no more data.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;

                }

                // page is advanced before the request; the failure and error handlers roll it back
                // so a retry asks for the same page again.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
                refreshlayout.setNoMoreData(false);
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves sort unchanged, but the list still reloads from page 1.
                switch (checkedId) {
                    case R.id.rbZh:
                        sort = "1";
                        break;
                    case R.id.rbSx:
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
        imPush.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imPush:
                // Nothing else runs when CommentUtil.isLogin returns false.
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                // The three status checks run in order: shop, then real-name, then enterprise. For
                // each one, "2" passes on, "1" shows a pending toast and stops, and any other
                // value, empty included, sends the user to that certification screen. The values
                // are the AppConsts globals that memberinfo fills.
                if (StringUtil.isEmpty(AppConsts.shopStatus) ||
                        (!AppConsts.shopStatus.equals("1") && !AppConsts.shopStatus.equals("2"))) {//开通店铺
                    ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                    return;
                }else if(AppConsts.shopStatus.equals("1")){
                    ToastUtil.show("商家认证审核中，暂时不能发布");
                    return;
                }
                // Same pattern as the shop check, but an unverified user gets a dialog whose right
                // button opens ShiMingFra with the "未认证" state.
                if (StringUtil.isEmpty(AppConsts.isReal) ||
                        (!AppConsts.isReal.equals("1") && !AppConsts.isReal.equals("2"))) {//实名认证
                    NormalDialog normalDialog = new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true);
                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "未认证");
                            ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    });
                    normalDialog.show();
                    return;
                }else if(AppConsts.isReal.equals("1")){
                    ToastUtil.show("实名认证审核中，暂时不能发布");
                    return;
                }
                // Enterprise check; the dialog's right button opens CharterFra without arguments.
                if (StringUtil.isEmpty(AppConsts.isEnter) ||
                        (!AppConsts.isEnter.equals("1") && !AppConsts.isEnter.equals("2"))) {//企业认证
                    NormalDialog normalDialog = new NormalDialog(mContext, "温馨提示", "请先进行企业认证", "去认证", "取消", true);
                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            ActivitySwitcher.startFragment(getActivity(), CharterFra.class);
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    });
                    normalDialog.show();
                    return;
                }else if(AppConsts.isEnter.equals("1")){
                    ToastUtil.show("企业认证审核中，暂时不能发布");
                    return;
                }

                // Reached only when the shop, real-name and enterprise statuses are all "2".
                getMYlyyyInfo();

                break;
            case R.id.cbTc:
                // Toggling the checkbox always clears the flowerId filter. When checked, it uses
                // the province and city saved in SharePrefUtil, falling back to fixed defaults.
                // When unchecked, it clears both, so the whole country is queried.
                flowerId = "";
                if (cbTc.isChecked()) {
                    scity = SharePrefUtil.getString(getContext(), "city", "郑州市");
                    sprovince = SharePrefUtil.getString(getContext(), "province", "河南省");

                    tvCity.setText(scity);
                    page = 1;
                    getList();

                } else {
                    tvCity.setText("全国");
                    scity = "";
                    sprovince = "";
                    page = 1;
                    getList();

                }


                break;
            case R.id.tvCity:
                // Hands the current filter to SelectAreaFra with type 1111. The choice does not
                // come back as a result; it arrives as an HhscEvent of that same type in onEvent.
                Bundle bundle = new Bundle();
                bundle.putString("province", sprovince);
                bundle.putString("city", scity);
                bundle.putString("flowerId", flowerId);
                bundle.putString("isStreet", isStreet);
                bundle.putInt("type", 1111);
                ActivitySwitcher.startFragment(getActivity(), SelectAreaFra.class, bundle);
                break;
        }
    }

    /**
     * Asks the server, with itype "1", whether the user already has a listing. If the result
     * carries an id, YygGoodsDetailFra opens with that id, status and refund and type 1; otherwise
     * PushYiYuanFra opens to create one. Errors are ignored.
     */
    private void getMYlyyyInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("itype", "1");


        mOkHttpHelper.post_json(getContext(), Url.getMYlyyyInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (null != resultBean.result && StringUtil.isNoEmpty(resultBean.result.id)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBean.result.id);
                    bundle.putString("status", resultBean.result.status);
                    bundle.putString("refund", resultBean.result.refund);
                    bundle.putInt("type", 1);
                    bundle.putString("itype", "1");
                    ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);

                } else {
                    ActivitySwitcher.startFragment(getActivity(), PushYiYuanFra.class);

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });



    }

    private void getList() {
        final int seq = ++reqSeq;
        // A first-page load re-enables load-more that an earlier last-page reached may have
        // switched off.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map params = new HashMap();
        // The page number is sent as a string, like the other parameters.
        params.put("pageNo", page + "");
        params.put("itype", "1");
        params.put("sort", sort);
        params.put("sprovince", sprovince);
        params.put("scity", scity);
        params.put("flowerId", flowerId);
        params.put("lat", lat);
        params.put("lng", lng);
        // The street-shop flag is taken from the label text, which onEvent writes as "city·街坊商铺"
        // for that choice.
        if (tvCity.getText().toString().contains("街坊商铺")) {
            params.put("isJfsp", "1");
        } else {
            params.put("isJfsp", "");
        }
        mOkHttpHelper.post_json(getContext(), Url.findOneZeroProdList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The rollback happens only for the newest request and only past page 1. A failed
                // load of page 3 sets page back to 2, so the next load-more asks for 3 again. The
                // refresh and load-more indicators are closed in every case.
                if (seq == reqSeq && page > 1) {
                    page--;
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Stale responses return before touching totalPage, the indicators or the list, so
                // the newer request's results stay intact.
                if (seq != reqSeq) {
                    return;
                }

                // When the server omits totalPage, the previous value is kept.
                if (null != resultBean.totalPage) {
                    totalPage = Integer.parseInt(resultBean.totalPage);

                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();

                }
                if (null != resultBean.dataList) {
                    list.addAll(resultBean.dataList);


                }
                adapter.notifyDataSetChanged();
                // Switches between the list and the no-data view after every accepted response,
                // including an empty first page.
                if (list.size() == 0) {

                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (seq == reqSeq && page > 1) {
                    page--;
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }
        });

    }

    private void memberinfo() {
        // No user info is requested when no token is saved.
        if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "token", ""))) {

            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid",userId);

        mOkHttpHelper.post_json(getContext(), Url.getUserInfo, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Copies the user's statuses into AppConsts globals, which the publish checks in
                // onClick read on the next tap.
                SharePrefUtil.saveString(getContext(), "uid", resultBean.result.id);

                AppConsts.shopStatus = resultBean.result.shopStatus;
                AppConsts.shopId = resultBean.result.shopId;
                AppConsts.isEnter = resultBean.result.isEnter;
                AppConsts.isReal = resultBean.result.isReal;
                AppConsts.isPartner = resultBean.result.isPartner;
                AppConsts.userName = resultBean.result.uname;
                AppConsts.realName = resultBean.result.realName;
                AppConsts.phone = resultBean.result.uphone;
                AppConsts.enterName = resultBean.result.enterName;


            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent messageEvent) {


        // Only type 1111, the type sent by the city label tap, is handled. The checkbox is
        // unchecked because an explicit area choice replaces the saved-location filter.
        if (messageEvent.getType() == 1111) {
            cbTc.setChecked(false);
            if (StringUtil.isNoEmpty(messageEvent.getName()) && messageEvent.getName().equals("街坊商铺")) {
                // Label priority: the street-shop name shows as "city·name", any other name shows
                // alone, then city, then province, and "全国" when all are empty.
                tvCity.setText(messageEvent.getScity() + "·" + messageEvent.getName());

            } else if (StringUtil.isNoEmpty(messageEvent.getName())) {
                tvCity.setText(messageEvent.getName());

            } else if (StringUtil.isNoEmpty(messageEvent.getScity())) {
                tvCity.setText(messageEvent.getScity());

            } else if (StringUtil.isNoEmpty(messageEvent.getSprovince())) {
                tvCity.setText(messageEvent.getSprovince());

            } else {
                tvCity.setText("全国");

            }

            // Net effect of this block: sprovince, scity and flowerId always end up with the
            // event's values, and the branches only decide whether isStreet becomes "1" for the
            // street-shop name.
            sprovince = "";
            scity = "";
            flowerId = "";

            isStreet = "0";
            sprovince = messageEvent.getSprovince();
            scity = messageEvent.getScity();
            flowerId = messageEvent.getFlowerId();
            if (StringUtil.isNoEmpty(messageEvent.getName()) && messageEvent.getName().equals("街坊商铺")) {
                isStreet = "1";
                scity = messageEvent.getScity();
                sprovince = messageEvent.getSprovince();
            } else if (StringUtil.isNoEmpty(messageEvent.getName())) {
                flowerId = messageEvent.getFlowerId();
            } else if (StringUtil.isNoEmpty(messageEvent.getScity())) {

                scity = messageEvent.getScity();
                sprovince = messageEvent.getSprovince();
            } else if (StringUtil.isNoEmpty(messageEvent.getSprovince())) {
                sprovince = messageEvent.getSprovince();

            }


            // The new filter always reloads from the first page.
            page = 1;
            getList();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list from page 1 and the member status on every resume. This way statuses
        // changed in the certification screens apply on the next publish tap.
        page = 1;
        getList();
        memberinfo();
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_yy;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so events posted after destruction do not reach this
        // fragment's views.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
