/*
 * Shows a paged, filterable list of items fetched from Url.findOneZeroProdList, and guards the
 * publish button behind login and several status checks. The filter fields (sort, sprovince,
 * scity, flowerId) and the paging fields (page, totalPage, reqSeq) are shared by the listeners,
 * the area event handler and getList, which reads them on every call. Each filter change resets
 * page to 1 before calling getList; page 1 responses replace the list and later pages append to
 * it. Area choices come back from SelectAreaFra as an HhscEvent of type 2222, received because
 * initView registers with EventBus and onDestroy unregisters.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.LyAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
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
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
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
 * 0元送
 */

public class LyFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imPush)
    RelativeLayout imPush;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.cbTc)
    CheckBox cbTc;
    @BindView(R.id.rbSx)
    RadioButton rbSx;
    @BindView(R.id.rbZh)
    RadioButton rbZh;
    @BindView(R.id.rbJl)
    RadioButton rbJl;
    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    private LyAdapter adapter;
    /**
     * The same instance is handed to LyAdapter, so getList changes it in place and then notifies
     * the adapter instead of replacing it.
     */
    private List<DataListBean> list = new ArrayList<>();
    /**
     * The page being requested or last loaded; totalPage comes from the server and caps load-more.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Incremented by every getList call. A response is applied only if its captured value still
     * equals this, so a slow reply to an older filter cannot overwrite a newer one.
     */
    private int reqSeq;

    /**
     * Sort code sent to the server. The default "1" is the value the rbZh button sets, and rbSx
     * and rbJl set "2" and "3".
     */
    private String sort = "1";
    /**
     * The area filters start null and are sent as they are until the city checkbox or an area
     * event assigns them.
     */
    private String sprovince;
    private String scity;
    private String flowerId;
    /**
     * Set to "1" only when the area event carries the literal 街坊商铺 name. It is passed to the area
     * picker but is not put in the list request, where that case is sent as isJfsp instead.
     */
    private String isStreet = "0";

    @Override
    public String getTitleName() {
        return "0元送";
    }

    public LyFra() {
        // Required empty public constructor
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fra_ly, container, false);
        // Binding must come before initView, which uses the bound views right away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Only wires up listeners and sends no request itself, so the first list load comes from
     * onResume.
     */
    protected void initView() {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvCity.setOnClickListener(this);
        cbTc.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LyAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the shared list, which is the adapter's own data, so it
                // points at the tapped item.
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, the footer is marked as having no more
                // data and nothing is sent. With page 2, page becomes 3 first and getList then
                // asks for pageNo 3.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page. The page 1 response clears the list before adding, so a
                // refresh replaces the data instead of appending.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves sort unchanged but still reloads from page 1.
                switch (checkedId) {
                    case R.id.rbSx:
                        sort = "2";
                        break;
                    case R.id.rbZh:
                        sort = "1";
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

    /**
     * Posts the shop id and acts only when the reply code is "320": it shows a dialog with the
     * server message whose confirm button finishes the hosting activity. Every other outcome is
     * ignored.
     */
    private void getUserShopInfoById() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", AppConsts.shopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                if (bean.code.equals("320")) {
                    NormalDialog dialog = new NormalDialog(getActivity(), "温馨提示", bean.msg, "确定", "", false);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            act.finish();
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    });
                    dialog.show();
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
     * Asks the server for the user's existing entry with itype "2" and routes by the reply. An
     * entry with a non-empty id opens its detail page in type 1 mode with its status and refund;
     * otherwise the publish page opens with type 1.
     */
    private void getMYlyyyInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("itype", "2");
        mOkHttpHelper.post_json(getContext(), Url.getMYlyyyInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                if (resultBean.result != null && StringUtil.isNoEmpty(resultBean.result.id)) {
                    bundle.putString("id", resultBean.result.id);
                    bundle.putInt("type", 1);
                    bundle.putString("status", resultBean.result.status);
                    bundle.putString("refund", resultBean.result.refund);
                    bundle.putString("itype", "2");
                    ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                } else {
                    bundle.putInt("type", 1);
                    ActivitySwitcher.startFragment(getActivity(), PushYiYuanFra.class, bundle);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tvCity:
                bundle = new Bundle();
                bundle.putString("province", sprovince);
                bundle.putString("city", scity);
                bundle.putString("flowerId", flowerId);
                bundle.putString("isStreet", isStreet);
                // Type 2222 is the code the area picker gets here. onEvent acts only on events of
                // that type, so the choice comes back through EventBus rather than as a fragment
                // result.
                bundle.putInt("type", 2222);
                ActivitySwitcher.startFragment(getActivity(), SelectAreaFra.class, bundle);
                break;
            // The checkbox toggles between the saved city and nationwide. In both cases flowerId
            // is cleared and the list reloads from page 1.
            case R.id.cbTc:
                flowerId = "";
                if (cbTc.isChecked()) {
                    // The saved city and province come from shared preferences, falling back to
                    // the literal defaults when none are stored.
                    scity = SharePrefUtil.getString(getContext(), "city", "郑州市");
                    sprovince = SharePrefUtil.getString(getContext(), "province", "河南省");
                    tvCity.setText(scity);
                    page = 1;
                    getList();
                } else {
                    tvCity.setText("全国");
                    sprovince = "";
                    scity = "";
                    page = 1;
                    getList();
                }
                break;
            case R.id.imPush:
                // Returns early when not logged in; any prompting is left to CommentUtil.isLogin.
                if (!CommentUtil.isLogin(mContext, getActivity())) return;
                // The shop status is checked first. Empty or anything other than "1" or "2" opens
                // shop registration, "1" only shows a toast, and only "2" goes on to the identity
                // and company checks.
                if (StringUtil.isEmpty(AppConsts.shopStatus) || (!AppConsts.shopStatus.equals("1") && !AppConsts.shopStatus.equals("2"))) {
                    ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                } else if (AppConsts.shopStatus.equals("1")) {//待审核
                    ToastUtil.show("商家认证审核中，暂时不能发布");
                } else {
                    // The identity check follows the same pattern: a missing or unknown status
                    // offers a dialog leading to ShiMingFra, "1" shows a toast and stops, and "2"
                    // falls through.
                    if (StringUtil.isEmpty(AppConsts.isReal) || (!AppConsts.isReal.equals("1") && !AppConsts.isReal.equals("2"))) {
                        NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true);
                        dialog.setOnButtonClickListener(
                                new NormalDialog.OnButtonClick() {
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
                        dialog.show();
                        return;
                    } else if (AppConsts.isReal.equals("1")) {
                        ToastUtil.show("实名认证审核中，暂时不能发布");
                        return;
                    }
                    // The company check follows the same pattern again, with the dialog leading to
                    // CharterFra.
                    if (StringUtil.isEmpty(AppConsts.isEnter) || (!AppConsts.isEnter.equals("1") && !AppConsts.isEnter.equals("2"))) {
                        NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "请先进行企业认证", "去认证", "取消", true);
                        dialog.setOnButtonClickListener(
                                new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnRightClick() {
                                        ActivitySwitcher.startFragment(getActivity(), CharterFra.class);
                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                });
                        dialog.show();
                        return;
                    } else if (AppConsts.isEnter.equals("1")) {
                        ToastUtil.show("企业认证审核中，暂时不能发布");
                        return;
                    }
                    // Reached only when shopStatus, isReal and isEnter are all "2".
                    getMYlyyyInfo();
                }
                break;

        }
    }

    private void getList() {
        // Captured before the request so each callback can tell whether a newer getList call has
        // started since.
        final int seq = ++reqSeq;
        if (page == 1) {
            // Reopening the footer on page 1 undoes a no-more-data state left over from the
            // previous filter or page.
            refreshLayout.setNoMoreData(false);
        }
        Map map = new HashMap();
        map.put("pageNo", page + "");
        map.put("itype", "0");
        map.put("sort", sort);
        map.put("sprovince", sprovince);
        map.put("scity", scity);
        map.put("flowerId", flowerId);
        map.put("lat", lat);
        map.put("lng", lng);
        // The neighbourhood-shop flag is derived from the label text, which onEvent sets to
        // city·街坊商铺 for that choice. Changing that label format therefore changes the request.
        if (tvCity.getText().toString().contains("街坊商铺")) {
            map.put("isJfsp", "1");
        } else {
            map.put("isJfsp", "");
        }
        mOkHttpHelper.post_json(getContext(), Url.findOneZeroProdList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls back the increment made by onLoadMore so the next load-more retries the
                // same page. Example: loading page 3 fails, page returns to 2, and the next
                // attempt asks for 3 again. Page 1 is never decremented, and a stale failure
                // leaves page alone.
                if (seq == reqSeq && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean res) {
                // Stale replies are dropped entirely, including the finish calls; the newer
                // request's own callback ends the refresh or load-more.
                if (seq != reqSeq) {
                    return;
                }
                // A null totalPage keeps the previous value, which starts at 1.
                if (res.totalPage != null) {
                    totalPage = Integer.parseInt(res.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the data; later pages append to it.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                if (res.dataList != null) {
                    list.addAll(res.dataList);
                }
                adapter.notifyDataSetChanged();

                // Visibility is set in both directions, so a later non-empty result hides the
                // no-data view again.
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

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Receives the area chosen in SelectAreaFra on the main thread; only type 2222 is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent event) {
        switch (event.getType()) {
            case 2222:
                // An explicit area choice overrides the saved-city toggle, so the checkbox is
                // cleared.
                cbTc.setChecked(false);
                // Label priority: the literal 街坊商铺 name shows as city·name, any other name shows
                // alone, then the city, then the province, and with none of these the label reads
                // 全国. Example: scity 郑州市 with that name gives 郑州市·街坊商铺.
                if (StringUtil.isNoEmpty(event.getName()) && event.getName().equals("街坊商铺")) {
                    tvCity.setText(event.getScity() + "·" + event.getName());
                } else if (StringUtil.isNoEmpty(event.getName())) {
                    tvCity.setText(event.getName());
                } else if (StringUtil.isNoEmpty(event.getScity())) {
                    tvCity.setText(event.getScity());
                } else if (StringUtil.isNoEmpty(event.getSprovince())) {
                    tvCity.setText(event.getSprovince());
                } else {
                    tvCity.setText("全国");
                }
                // All four filters are cleared, then sprovince, scity and flowerId are copied from
                // the event. The branches below only assign the same event values again; the one
                // branch-dependent effect is isStreet becoming "1" for the 街坊商铺 name.
                sprovince = "";
                scity = "";
                flowerId = "";
                isStreet = "0";

                sprovince = event.getSprovince();
                scity = event.getScity();
                flowerId = event.getFlowerId();
                if (StringUtil.isNoEmpty(event.getName()) && event.getName().equals("街坊商铺")) {
                    isStreet = "1";
                    scity = event.getScity();
                    sprovince = event.getSprovince();
                } else if (StringUtil.isNoEmpty(event.getName())) {
                    flowerId = event.getFlowerId();
                } else if (StringUtil.isNoEmpty(event.getScity())) {
                    scity = event.getScity();
                    sprovince = event.getSprovince();
                } else if (StringUtil.isNoEmpty(event.getSprovince())) {
                    sprovince = event.getSprovince();
                }
                // Back to the first page, so the new area replaces the old results.
                page = 1;
                getList();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 with the current filters.
        page = 1;
        getList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the destroyed fragment stops receiving area
        // events.
        EventBus.getDefault().unregister(this);

    }
}
