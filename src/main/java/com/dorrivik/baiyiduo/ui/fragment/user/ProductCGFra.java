/*
 * Shows a paged list of the user's products filtered by the "state" argument, with per-row edit
 * and delete, select-all and bulk delete. Every load goes through findMyProdListByStatus, which
 * requests the current page and either replaces listBeans (page 1) or appends to it.
 * Pull-to-refresh, becoming visible, resuming, the edit-refresh event and a successful delete all
 * set page to 1 before calling it. listBeans is passed to the adapter, and each change to it or to
 * an item's check flag is followed by notifyDataSetChanged. initView must run before any load,
 * because it reads the state and sets up the adapter and listeners.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ProductCGAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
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
 * 商品管理列表
 */
public class ProductCGFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.ryProduct)
    RecyclerView ryProduct;//内容
    @BindView(R.id.smart)
    SmartRefreshLayout smart;//刷新加载
    @BindView(R.id.tvAllnum)
    TextView tvAllnum;//共？条商品
    @BindView(R.id.btAll)
    Button btAll;//全选
    @BindView(R.id.btDelate)
    Button btDelate;//删除
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;



    private ProductCGAdapter productCGAdapter;
    /**
     * Passed to the adapter when it is created; code here changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * Status filter read from the "state" argument and sent as the status parameter of every list
     * request.
     */
    private String state;
    /**
     * 1-based number of the last requested page; page 1 means the list is rebuilt, and higher
     * pages append to it.
     */
    private int page = 1;
    /**
     * Page count reported by the server; it starts at 1, so load-more stops before the first
     * response arrives.
     */
    private int totalPage = 1;
    /**
     * Decides which way the next select-all click goes; it is reset to false whenever page 1 is
     * loaded.
     */
    private boolean isAllChek = false;//是否全选

    /**
     * Set once initView has run; setUserVisibleHint checks it so no load starts before the list
     * views exist.
     */
    private boolean isLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_productcg, container, false);
        // Views must be bound before initView, which uses ryProduct, smart and both buttons.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        isLoad = true;
        // The check skips a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The fragment expects non-null arguments that carry a "state" entry.
        state = getArguments().getString("state");
        ryProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        productCGAdapter = new ProductCGAdapter(getContext(), listBeans);
        ryProduct.setAdapter(productCGAdapter);
        productCGAdapter.setOnItemClickListener(new ProductCGAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition, String secondName) {
                Bundle bundle = new Bundle();
                // Each row reports its position and the name of the action tapped, and the cases
                // below dispatch on that name.
                switch (secondName) {
                    case ""://单选
                        // Flips only this row's check flag; isAllChek is left unchanged.
                        listBeans.get(firstPosition).check = !listBeans.get(firstPosition).check;
                        productCGAdapter.notifyDataSetChanged();
                        break;
                    case "编辑"://编辑
                        // Editing first asks the server whether the user may publish, and carries
                        // the item id through to the editor.
                        checkAddProdFlag(listBeans.get(firstPosition).id);
                        break;
                    case "删除"://删除
                        // Only OnRightClick deletes; OnLeftClick does nothing.
                        new NormalDialog(mContext, "温馨提示", "确定删除该商品？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                List<String> ids = new ArrayList<>();
                                ids.add(listBeans.get(firstPosition).id);
                                // A single-item delete sends a one-element id list together with
                                // the row position.
                                delProdInfoByIds(ids, firstPosition);
                            }
                        }).show();
                        break;
                }
            }
        });

        //刷新
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3, pages 1 and 2 still load more, but at page 3 the layout is
                // marked as having no more data and no request is sent.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page is advanced before the request; the error and failure callbacks step it
                // back.
                page = page + 1;
                findMyProdListByStatus();
                SendmessageBean sendmessageBean1 = new SendmessageBean();
                sendmessageBean1.type = "商品管理刷新";
                EventBus.getDefault().post(sendmessageBean1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1, which clears and rebuilds listBeans.
                page = 1;
                findMyProdListByStatus();
                SendmessageBean sendmessageBean1 = new SendmessageBean();
                sendmessageBean1.type = "商品管理刷新";
                EventBus.getDefault().post(sendmessageBean1);
                // Re-enables load-more in case an earlier load at the last page turned it off.
                refreshLayout.setNoMoreData(false);
            }
        });

        // Both buttons are handled by onClick below.
        btAll.setOnClickListener(this);
        btDelate.setOnClickListener(this);
    }

    /**
     * 点Fragment的时候刷新,在这里进行给Fragment进行初次数据加载,就可以实现ViewPage滑动时第一个Fragment默认加载
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page becomes visible and the views are ready, and always restarts at
        // page 1.
        if (isVisibleToUser && isLoad) {
            page = 1;
            findMyProdListByStatus();
        }
    }

    //接受消息
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean sendmessageBean) {
        // Only the edit-refresh message triggers a reload; other types, including the 商品管理刷新
        // messages this list posts itself, are ignored.
        if (sendmessageBean.type.equals("商品编辑刷新")) {
            page = 1;
            findMyProdListByStatus();
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAll://全选
                // Select-all toggles: each click sets every loaded item to the opposite of the
                // previous select-all state.
                if (isAllChek) {
                    isAllChek = false;
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).check = false;
                    }
                    productCGAdapter.notifyDataSetChanged();
                } else {
                    isAllChek = true;
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).check = true;
                    }
                    productCGAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btDelate://删除

                // At least one checked item is needed; the loop only finds out whether one exists.
                boolean hasChecked = false;
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).check) {
                        hasChecked = true;
                    }
                }
                if (!hasChecked) {
                    ToastUtil.show("请选择需要删除的商品");
                    return;
                }

                new NormalDialog(mContext, "温馨提示", "确定删除选中商品？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        // Ids are collected when the user confirms, so the selection at that
                        // moment is what gets sent.
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i).check) {
                                ids.add(listBeans.get(i).id);
                            }
                        }
                        delProdInfoByIds(ids, -1);
                    }
                }).show();


                break;
        }
    }


    /**
     * 验证是否能发布商品
     */
    private void checkAddProdFlag(final String id) {
        Map<String, Object> params = new HashMap<>();
        // The uid here comes from shared preferences, while the list and delete requests use
        // userId.
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        OkHttpHelper.getInstance().post_json(getContext(), L_Url.checkAddProdFlag, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            // Failures and errors are ignored, so a failed check leaves the screen unchanged.
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Flag "1" allows editing: the editor opens with the product id and intentType
                // "1". Any other flag offers the real-name verification page instead.
                if (resultBean.flag.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", id);
                    bundle.putString("intentType", "1");
                    ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                } else {
                    new NormalDialog(mContext, "温馨提示", "已达到最大发布数量，请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("state", "未认证");
                            ActivitySwitcher.startFragment(getContext(), ShiMingFra.class, bundle1);

                        }
                    }).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    /**
     * 删除商品信息
     */
    private void delProdInfoByIds(List<String> ids, final int i) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Single and bulk deletes share this request; ids holds one or more product ids.
        params.put("ids", ids);
        mOkHttpHelper.post_json(getContext(), L_Url.delProdInfoByIds, params, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // Reloads from page 1 so the list is replaced rather than appended.
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 根据状态获取商品
     */
    private void findMyProdListByStatus() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            smart.setNoMoreData(false);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("status", state);
        // pageNo is sent as text, and pageSize is fixed at 10.
        params.put("pageNo", "" + page);
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.findMyProdListByStatus, params, new SpotsCallBack<L_ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Each successful load posts 商品管理刷新; senmessage ignores it, so this does not
                // trigger another reload.
                SendmessageBean sendmessageBean1 = new SendmessageBean();
                sendmessageBean1.type = "商品管理刷新";
                EventBus.getDefault().post(sendmessageBean1);

                //共？商品
                tvAllnum.setText("共" + resultBean.totalCount + "条商品");
                // totalPage changes only when the server sends it; otherwise the previous value
                // keeps governing load-more.
                if (resultBean.totalPage != null)
                    totalPage = Integer.parseInt(resultBean.totalPage);
                // Both indicators are stopped, whichever gesture started the load.
                smart.finishLoadMore();
                smart.finishRefresh();
                // For page 1 the old items are dropped before the new ones are added; later pages
                // append, so page 2's items follow the first ten.
                if (page == 1)
                    listBeans.clear();
                if (resultBean.dataList != null)
                    listBeans.addAll(resultBean.dataList);
                if (page == 1) {//每次刷新 清空选中
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).check = false;
                    }
                    isAllChek = false;
                }
                productCGAdapter.notifyDataSetChanged();
                // The empty view appears only when nothing is loaded at all, not when a later page
                // comes back empty.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    ryProduct.setVisibility(View.GONE);
                } else {
                    ryProduct.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On error the list is left as it is; a failed later page is requested again next time.
                if (page > 1)
                    page = page - 1;
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // super.onFailure keeps the callback's own failure handling, and the page is
                // stepped back as in onError.
                super.onFailure(request, e);
                if (page > 1)
                    page = page - 1;
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so returning from the editor or the verification page
        // shows current data.
        page = 1;
        findMyProdListByStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so a destroyed view no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
