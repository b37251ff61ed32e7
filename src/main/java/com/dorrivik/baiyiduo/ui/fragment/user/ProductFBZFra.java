/*
 * Shows the signed-in user's products in one status, given by the "state" argument, as a paged
 * list with pull-to-refresh and load-more, and handles the actions on them. The shared listBeans
 * list feeds the adapter. Row clicks arrive as type strings and lead to a reprice popup, single
 * refresh, promotion, edit or preview. The bottom buttons cover publishing, refreshing all
 * products and a two-step batch take-down whose mode is kept in the button's own text. Each
 * successful change resets page to 1 and reloads through findMyProdListByStatus, which also posts
 * a "商品管理刷新" EventBus message on every successful load.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ProductFBZAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.dialog.ShuaxinDialogFra;
import com.dorrivik.baiyiduo.utils.Cashier1InputFilter;
import com.dorrivik.baiyiduo.utils.CashierInputFilter;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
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

public class ProductFBZFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvAllnum)
    TextView tvAllnum;
    @BindView(R.id.tvShuaxinGuize)
    TextView tvShuaxinGuize;
    @BindView(R.id.btShuaxin)
    Button btShuaxin;
    @BindView(R.id.btPush)
    Button btPush;
    @BindView(R.id.btXiajia)
    Button btXiajia;
    @BindView(R.id.ryProduct)
    RecyclerView ryProduct;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    Unbinder unbinder;
    /**
     * Rebuilt by Gaijia on every reprice request, and shown by getProdSpecList only after Gaijia
     * has assigned it.
     */
    private PopupWindow popupWindow;

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in place
     * and then followed by notifyDataSetChanged; replacing the reference would leave the adapter
     * on the old list.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private ProductFBZAdapter productFBZAdapter;
    /**
     * One-based page number sent as pageNo; load-more raises it before the request, and the
     * failure callbacks lower it again.
     */
    private int page = 1;
    /**
     * Last page reported by the server; onLoadMore stops once page reaches it, and it keeps its
     * previous value when a response has no totalPage.
     */
    private int totalPage = 1;
    /**
     * A fresh bean carrying only image, name, price and id of the tapped row, passed to the
     * promotion payment screen.
     */
    private L_DataListBean productBean;
    /**
     * Spec chosen in the reprice popup; an empty value blocks saving, and it is cleared after a
     * successful save.
     */
    private String specId = "";
    /**
     * Set once initView has run, so setUserVisibleHint does not start a load before the bound
     * views and adapter exist.
     */
    private boolean isLoad = false;
    private boolean isAll = false;
    /**
     * Read from the fragment arguments and sent unchanged as the "status" filter of every list
     * request.
     */
    private String state;//状态值

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_productfbz, container, false);
        // Binding must come before initView, because initView configures the bound views straight
        // away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        isLoad = true;
        // The check avoids registering twice when the view is recreated, because EventBus rejects
        // a second registration of the same subscriber; onDestroyView unregisters again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The fragment must be created with an arguments Bundle; if the key is absent, state is
        // null and the request sends no usable status.
        state = getArguments().getString("state");
        ryProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        productFBZAdapter = new ProductFBZAdapter(getContext(), listBeans);
        ryProduct.setAdapter(productFBZAdapter);
        // The adapter reports the row position plus an action string, and the switch below picks
        // the behaviour from that string; unknown strings do nothing.
        productFBZAdapter.setOnItemClickListener(new ProductFBZAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, String type) {
                Bundle bundle = new Bundle();
                switch (type) {
                    case "改价":
                        // Repricing first fetches the product's specs; the popup is built and
                        // shown only when that request succeeds, and it receives the row's ywyj
                        // value.
                        getProdSpecList(listBeans.get(position).id, listBeans.get(position).ywyj);
                        break;
                    case "选中":
                        // Toggles the row's selection flag, which the "批量下架" step later scans to
                        // collect ids.
                        if (listBeans.get(position).check) {
                            listBeans.get(position).check = false;
                        } else {
                            listBeans.get(position).check = true;
                        }
                        productFBZAdapter.notifyDataSetChanged();
                        break;
                    case "刷新":
                        updMyProdInfo(listBeans.get(position).id);
                        break;
                    case "推广":
                        // Rows with status "4" do not open the payment screen; they only post a
                        // "推广" message for other subscribers to handle.
                        if (listBeans.get(position).status.equals("4")) {
                            SendmessageBean sendmessageBean = new SendmessageBean();
                            sendmessageBean.type = "推广";
                            EventBus.getDefault().post(sendmessageBean);
                        } else {
                            productBean = new L_DataListBean();
                            productBean.prodImg = listBeans.get(position).prodImg;
                            productBean.prodName = listBeans.get(position).prodName;
                            productBean.price = listBeans.get(position).price;
                            productBean.id = listBeans.get(position).id;
                            bundle.putSerializable("productBean", productBean);
                            ActivitySwitcher.startFragment(getActivity(), UserPopularizeZhidingPayFra.class, bundle);
                        }
                        break;
                    case "编辑":
                        bundle.putString("productId", listBeans.get(position).id);
                        // intentType "0" is the value passed when an existing product is edited;
                        // the publish button opens the same screen with no arguments.
                        bundle.putString("intentType", "0");
                        ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                        break;
                    case "预览":
                        bundle.putString("productId", listBeans.get(position).id);
                        ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, bundle);
                        break;
                }
            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and page 3, no request is made and the footer is
                // switched to no-more-data; with page 2, page becomes 3 and that page is fetched.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                } else {
                    page++;
                    findMyProdListByStatus();
                    // Each load-more or refresh also re-fetches the refresh-button configuration,
                    // so its enabled state follows the server.
                    getProdUpdTime();
                    SendmessageBean sendmessage = new SendmessageBean();
                    sendmessage.type = "商品管理刷新";
                    EventBus.getDefault().post(sendmessage);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                findMyProdListByStatus();
                getProdUpdTime();
                SendmessageBean sendmessage = new SendmessageBean();
                sendmessage.type = "商品管理刷新";
                EventBus.getDefault().post(sendmessage);
                // A pull-to-refresh starts a new list, so a no-more-data flag from an earlier
                // load-more is cleared.
                refreshlayout.setNoMoreData(false);
            }
        });


        // Only the refresh-button state is fetched here; the list itself is loaded from onResume
        // and setUserVisibleHint.
        getProdUpdTime();
        btPush.setOnClickListener(this);
        btShuaxin.setOnClickListener(this);
        btXiajia.setOnClickListener(this);
        tvShuaxinGuize.setOnClickListener(this);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isLoad) {
            page = 1;
            findMyProdListByStatus();
        }
    }

    /**
     * Runs on the main thread so it can touch views; of all SendmessageBean messages, only
     * "商品编辑刷新" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean sendmessage) {
        if (sendmessage.type.equals("商品编辑刷新")) {
            page = 1;
            findMyProdListByStatus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btPush:
                checkAddProdFlag();
                break;
            case R.id.btShuaxin:
                updMyAllProdInfo();
                break;
            case R.id.btXiajia:
                // The button's text is the batch mode. "批量管理" enters selection mode by setting
                // allcheck on every row and relabels the button. "批量下架" then sends the ids of the
                // checked rows.
                switch (btXiajia.getText().toString()) {
                    case "批量管理":
                        btXiajia.setText("批量下架");
                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).allcheck = true;
                        }
                        productFBZAdapter.notifyDataSetChanged();
                        break;
                    case "批量下架":
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i).check) {
                                ids.add(listBeans.get(i).id);
                            }
                        }
                        // With nothing checked only a toast appears; no dialog and no request.
                        if (ids.size() == 0) {
                            ToastUtil.show("请选择需要下架的商品");
                        } else {
                            NormalDialog normalDialog2 = new NormalDialog(mContext, "温馨提示", "确认下架选中商品？", "确定", "取消", true);
                            normalDialog2.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {
                                }

                                @Override
                                public void OnRightClick() {
                                    // Only the right-hand dialog button sends the take-down; the
                                    // left one just closes the dialog.
                                    saveProdDownByIds(ids);
                                }
                            });
                            normalDialog2.show();
                        }

                        break;
                }
                break;
            case R.id.tvShuaxinGuize:
                new ShuaxinDialogFra().show(getChildFragmentManager(), "");
                break;
        }
    }

    //验证是否达到发布上限
    private void checkAddProdFlag() {
        // Unlike the other requests, which send the inherited userId, this takes the uid from
        // shared preferences. Network failures and errors are ignored silently.
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        OkHttpHelper.getInstance().post_json(getContext(), L_Url.checkAddProdFlag, parms, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Only a flag of exactly "1" opens the publish screen; any other value shows the
                // verification dialog.
                if (resultBean.flag.equals("1")) {
                    ActivitySwitcher.startFragment(getActivity(), PushProductFra.class);
                } else {
                    NormalDialog normalDialog2 = new NormalDialog(mContext, "温馨提示", "已达到最大发布数量，请先进行实名认证", "去认证", "取消", true);
                    normalDialog2.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {
                        }

                        @Override
                        public void OnRightClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "未认证");
                            // The verification screen is opened with state "未认证".
                            ActivitySwitcher.startFragment(getContext(), ShiMingFra.class, bundle);
                        }
                    });
                    normalDialog2.show();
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
     * Decides publishing from the shop's isRealName1 value: "1" only shows a toast, "2" opens the
     * publish screen, and anything else offers the verification screen.
     */
    private void getUserShopInfoById() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("shopId", AppConsts.shopId);
        OkHttpHelper.getInstance().post_json(getContext(), Url.getUserShopInfoById, parms, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                switch (resultBean.result.isRealName1) {
                    case "1":  //审核中
                        ToastUtil.show("实名认证审核中，暂时不能发布");
                        break;
                    case "2":  //已认证
                        ActivitySwitcher.startFragment(getActivity(), PushProductFra.class);
                        break;
                    default:  //未认证
                        NormalDialog normalDialog2 = new NormalDialog(getContext(), "温馨提示", "发布商品请先进行实名认证", "去认证", "取消", true);
                        normalDialog2.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                            }

                            @Override
                            public void OnRightClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("state", "未认证");
                                ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                            }
                        });
                        normalDialog2.show();
                        break;
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    //查看发布商品列表
    private void findMyProdListByStatus() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            smart.setNoMoreData(false);
        }
        // Page and page size go as strings; each page holds up to 10 products.
        Map<String, Object> par = new HashMap<>();
        par.put("uid", userId);
        par.put("status", state);
        par.put("pageNo", "" + page);
        par.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.findMyProdListByStatus, par, new SpotsCallBack<L_ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                SendmessageBean sendmessage = new SendmessageBean();
                sendmessage.type = "商品管理刷新";
                EventBus.getDefault().post(sendmessage);
                // The count label shows the server's totalCount for this status, not the number of
                // rows loaded so far.
                tvAllnum.setText("共" + resultBean.totalCount + "条商品");
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both indicators are finished whichever gesture started the load, since the same
                // callback serves refresh and load-more.
                smart.finishLoadMore();
                smart.finishRefresh();

                // Page 1 replaces the list and later pages append. Example: after page 1 (10
                // rows), page 2 with 4 rows leaves 14 rows.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                // Selections are cleared only on a first-page load; rows already shown keep their
                // check state when more pages are appended.
                if (page == 1) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).check = false;
                    }
                }


                productFBZAdapter.notifyDataSetChanged();
                // New rows come without the batch mode flag, so allcheck is reapplied to every row
                // according to the button's current text.
                switch (btXiajia.getText().toString()) {
                    case "批量管理":
                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).allcheck = false;
                        }
                        productFBZAdapter.notifyDataSetChanged();
                        break;
                    case "批量下架":
                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).allcheck = true;
                        }
                        productFBZAdapter.notifyDataSetChanged();
                        break;
                }
                // The empty placeholder replaces the list only when no row at all remains after
                // this response.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    ryProduct.setVisibility(View.GONE);
                } else {
                    ryProduct.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again. Example: page 3 fails and drops back to 2, while page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }
        });
    }


    /**
     * 获取商品刷新配置信息
     */
    private void getProdUpdTime() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid", userId);
        // Failures and errors are ignored, so the refresh button keeps its previous look and
        // enabled state.
        mOkHttpHelper.post_json(getContext(), L_Url.getProdUpdTime, parms, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Non-VIP users (isVip "0") are governed by isDupd and everyone else by isHupd. In
                // both cases "0" gives an enabled button with the primary colour, and any other
                // value gives a grey, disabled one.
                if (resultBean.result.isVip.equals("0")) {//普通用户
                    if (resultBean.result.isDupd.equals("0")) {//可以刷新
                        btShuaxin.setBackgroundResource(R.drawable.bg_border_1fb5a7_20dp);
                        btShuaxin.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                        btShuaxin.setEnabled(true);
                    } else {//不可刷新
                        btShuaxin.setBackgroundResource(R.drawable.bg_border_666666_20dp);
                        btShuaxin.setTextColor(getActivity().getResources().getColor(R.color.txt_66));
                        btShuaxin.setEnabled(false);
                    }
                } else {//vip刷新时间
                    if (resultBean.result.isHupd.equals("0")) {//可以刷新
                        btShuaxin.setBackgroundResource(R.drawable.bg_border_1fb5a7_20dp);
                        btShuaxin.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                        btShuaxin.setEnabled(true);
                    } else {//不可刷新
                        btShuaxin.setBackgroundResource(R.drawable.bg_border_666666_20dp);
                        btShuaxin.setTextColor(getActivity().getResources().getColor(R.color.txt_66));
                        btShuaxin.setEnabled(false);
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
     * 批量下架商品
     */
    private void saveProdDownByIds(List<String> ids) {
        Map<String, Object> par = new HashMap<>();
        par.put("uid", userId);
        // The id list is passed as a single parameter value in the JSON body, not joined into a
        // string.
        par.put("ids", ids);
        mOkHttpHelper.post_json(getContext(), L_Url.saveProdDownByIds, par, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Returning the button to "批量管理" matters for the reload below, whose mode switch
                // then clears allcheck on every row.
                btXiajia.setText("批量管理");
                ToastUtil.show(resultBean.msg);
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 单个商品刷新
     */
    private void updMyProdInfo(String prodId) {
        Map<String, Object> par = new HashMap<>();
        par.put("uid", userId);
        par.put("prodId", prodId);
        mOkHttpHelper.post_json(getContext(), L_Url.updMyProdInfo, par, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // Any successful single refresh reloads from page 1, dropping pages loaded earlier
                // and their selections.
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 全部商品刷新
     */
    private void updMyAllProdInfo() {
        Map<String, Object> par = new HashMap<>();
        par.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.updMyAllProdInfo, par, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                page = 1;
                findMyProdListByStatus();
                // A bulk refresh can change whether refreshing is still allowed, so the button
                // configuration is queried again.
                getProdUpdTime();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
    /**
     * 查询商品规格
     */
    private void getProdSpecList(String prodId, String ywyj) {
        Map<String, Object> par = new HashMap<>();
        par.put("uid", userId);
        par.put("prodId", prodId);
        mOkHttpHelper.post_json(getContext(), L_Url.getProdSpecList, par, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Gaijia must run before showAtLocation, because it creates the popupWindow being
                // shown; the popup is anchored to the bottom of the fragment's root view.
                Gaijia(resultBean.dataList, ywyj);
                popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 保存商品规格
     */
    private void updProdSpecInfo(String specId, String price, String buyNum) {
        Map<String, Object> par = new HashMap<>();
        par.put("uid", userId);
        par.put("specId", specId);
        par.put("buyNum", buyNum);
        par.put("price", price);
        mOkHttpHelper.post_json(getContext(), L_Url.updProdSpecInfo, par, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // The qualifier is needed because the parameter specId shadows the field; only the
                // field is cleared here.
                ProductFBZFra.this.specId = "";
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * Builds a full-screen popup for editing one spec's price and buy quantity, dims the activity
     * window to alpha 0.6 while it is open, and restores it on any dismissal. The chosen spec is
     * kept in the specId field, which the save button validates and passes to updProdSpecInfo.
     */
    public void Gaijia(List<L_DataListBean> skuList, String ywyj) {
        popupWindow = new PopupWindow(getContext());
        // Keeps the soft keyboard hidden when the popup opens, until the user taps an input field.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //设置Activity背景灰暗
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.6f;
        act.getWindow().setAttributes(lp);
        View view = getLayoutInflater().inflate(R.layout.popup_gaijia, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Disabling clipping lets the full-screen popup extend beyond the normal screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        //设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //加载popupWindow的布局文件
        popupWindow.setContentView(view);
        //PopupWindow出现和消失的动画
        popupWindow.setAnimationStyle(R.style.ani_bottom);
        //设置相应的参数
        TextView tvSku = (TextView) view.findViewById(R.id.tvSku);
        TextView tvHint = (TextView) view.findViewById(R.id.tvHint);
        TextView tvYishang = view.findViewById(R.id.tvYishang);
        Button btQuxiao = (Button) view.findViewById(R.id.btQuxiao);
        Button btSave = (Button) view.findViewById(R.id.btSave);
        EditText etMinMoney = view.findViewById(R.id.etMinMoney);
        EditText etMaxMoney = view.findViewById(R.id.etMaxMoney);
        ImageView imDismiss = (ImageView) view.findViewById(R.id.imDismiss);
        LinearLayout llGuige = view.findViewById(R.id.llGuige);

        // skuNames is indexed like skuList, so the position returned by the selection list maps
        // straight back to the spec bean.
        String[] skuNames = new String[skuList.size()];
        for (int i = 0; i < skuList.size(); i++) {
            skuNames[i] = skuList.get(i).specName;
        }
        // With an empty spec list nothing is preselected, and specId stays empty.
        specId = "";
        if (skuList.size() != 0) {
            // The first spec is preselected. Its price fills etMinMoney and its buyNum fills
            // etMaxMoney, despite those field names.
            tvSku.setText(skuList.get(0).specName);
            etMinMoney.setText(skuList.get(0).price);
            etMaxMoney.setText(skuList.get(0).buyNum);
            specId = skuList.get(0).specId;
        }
        // Price and quantity fields get different input filter classes.
        InputFilter[] filters = {new CashierInputFilter()};
        InputFilter[] filters1 = {new Cashier1InputFilter()};
        etMinMoney.setFilters(filters);
        etMaxMoney.setFilters(filters1);

        // ywyj "1" hides the quantity field and its two labels; INVISIBLE keeps their space in the
        // layout. Any other non-empty value shows them, and an empty or null ywyj leaves the
        // layout defaults.
        if (StringUtil.isNoEmpty(ywyj)) {
            if (ywyj.equals("1")) {
                tvHint.setVisibility(View.INVISIBLE);
                etMaxMoney.setVisibility(View.INVISIBLE);
                tvYishang.setVisibility(View.INVISIBLE);
            } else {
                tvHint.setVisibility(View.VISIBLE);
                etMaxMoney.setVisibility(View.VISIBLE);
                tvYishang.setVisibility(View.VISIBLE);
            }
        }
        llGuige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spec picker is a list attached to tvSku without a shadow background.
                new XPopup.Builder(getContext()).hasShadowBg(false).atView(tvSku).asAttachList(skuNames, null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String s) {
                                tvSku.setText(s);
                                // Picking a spec replaces specId and overwrites both fields with
                                // that spec's stored values, discarding unsaved edits.
                                specId = skuList.get(position).specId;
                                etMinMoney.setText(skuList.get(position).price);
                                etMaxMoney.setText(skuList.get(position).buyNum);
                            }
                        }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup).show();
            }
        });
        //保存规格
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a spec, then a price, then a quantity, which is required
                // only when ywyj is "0". Example: with ywyj "1" the hidden quantity field may be
                // empty, and its text is still sent.
                if (StringUtil.isEmpty(specId)) {
                    ToastUtil.show("请选择规格");
                } else if (StringUtil.isEmpty(etMinMoney.getText().toString())) {
                    ToastUtil.show("请输入规格单价");
                } else if (StringUtil.isNoEmpty(ywyj) && ywyj.equals("0") && (StringUtil.isEmpty(etMaxMoney.getText().toString()))) {
                    ToastUtil.show("请输入起售数量");

                } else {
                    // Dismissing before the request also fires the dismiss listener, so the
                    // background brightness is restored while the save is running.
                    popupWindow.dismiss();
                    updProdSpecInfo(specId, etMinMoney.getText().toString(), etMaxMoney.getText().toString());
                }
            }
        });
        btQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        imDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Every way of closing the popup, including save, cancel, the close icon and touching
        // outside, goes through this listener, so the dimmed window is always restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();

            }
        });
    }

    //关闭弹窗后背景恢复
    private void lighton() {
        // Undoes the 0.6 alpha set in Gaijia by writing alpha 1.0 back to the same window
        // attributes.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        //设置Activity背景取消暗色
        params.alpha = 1.0f;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with registering in initView, which runs again whenever a new
        // view is created.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, so changes made on screens opened from here, such
        // as edit or publish, appear on return.
        page = 1;
        findMyProdListByStatus();

    }
}
