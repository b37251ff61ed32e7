/*
 * Lists the user's products for the one status given in the "state" argument, fetched 10 per page
 * from findMyProdListByStatus, and lets the user put single or checked products up, delete, edit
 * or preview them. page, totalPage and listBeans are shared by the refresh and load-more listener,
 * the EventBus handler, setUserVisibleHint and the network callbacks. Any path that sets page to 1
 * and calls findMyProdListByStatus replaces the list, while load-more increments page and appends.
 * The btShangjia label works as a mode switch between "批量管理" and "批量上架", and both buttons branch
 * on it. Each successful put-up or delete request is followed by a reload from page 1.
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
import com.dorrivik.baiyiduo.adapter.ProductXJAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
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

public class ProductXJFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.ryProduct)
    RecyclerView ryProduct;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.tvAllnum)
    TextView tvAllnum;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.btAll)
    Button btAll;
    @BindView(R.id.btShangjia)
    Button btShangjia;
    Unbinder unbinder;
    private ProductXJAdapter productXJAdapter;
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page number of the last requested page; load-more increments it before requesting,
     * and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Page count from the last reply that carried totalPage; it starts at 1, so load-more stops
     * immediately until a reply says there are more pages.
     */
    private int totalPage = 1;
    /**
     * Status filter read once from the arguments and sent as the status parameter of each list
     * request.
     */
    private String state;
    /**
     * Whether the last btAll press in "批量上架" mode selected rows; it is reset to false whenever
     * page 1 loads.
     */
    private boolean isAllChek = false;
    /**
     * Set once initView has run, so setUserVisibleHint only reloads after the views are bound and
     * the adapter exists.
     */
    private boolean isLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_productxj, container, false);
        // initView uses the bound views and the adapter, so binding must happen before it runs.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        isLoad = true;
        // getArguments() must be present with a "state" entry, because the first request at the
        // end of this method sends it.
        state = getArguments().getString("state");
        // The isRegistered check stops a recreated view of the same fragment instance from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ryProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        productXJAdapter = new ProductXJAdapter(getContext(), listBeans);
        ryProduct.setAdapter(productXJAdapter);
        productXJAdapter.setOnItemClickListener(new ProductXJAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition, String s) {
                Bundle bundle = new Bundle();
                switch (s) {
                    case "":
                        listBeans.get(firstPosition).check = !listBeans.get(firstPosition).check;
                        productXJAdapter.notifyDataSetChanged();
                        break;
                    case "上架":
                        // Only a ywyj value of "0" lets the row be put up after confirmation; any
                        // other value shows a one-button notice whose handlers do nothing.
                        if (listBeans.get(firstPosition).ywyj.equals("0")) {
                            new NormalDialog(getContext(), "温馨提示", "确定上架该商品？", "确定", "取消", true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {
                                            // A single put-up reuses the batch request with a
                                            // one-element id list.
                                            List<String> list = new ArrayList<>();
                                            list.add(listBeans.get(firstPosition).id);
                                            saveProdUpByIds(list);


                                        }
                                    }).show();
                        } else {
                            new NormalDialog(getContext(), "温馨提示", "一物一价商品售出后不能再次上架！", "确定", "", true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {

                                        }
                                    }).show();
                        }
                        break;
                    case "删除":
                        // Deleting asks for confirmation but, unlike put-up and edit, does not
                        // look at ywyj.
                        new NormalDialog(getContext(), "温馨提示", "确定删除该商品？", "确定", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                                    @Override
                                    public void OnRightClick() {
                                        List<String> list = new ArrayList<>();
                                        list.add(listBeans.get(firstPosition).id);
                                        // The row is not removed locally. The success callback
                                        // requests the list again from page 1.
                                        delProdInfoByIds(list,firstPosition);
                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                }).show();


                        break;

                    case "编辑":
                        // Editing opens PushProductFra with intentType "2" and the product id, but
                        // only when ywyj is "0"; otherwise only a notice is shown.
                        if (listBeans.get(firstPosition).ywyj.equals("0")) {
                            bundle.putString("productId", listBeans.get(firstPosition).id);
                            bundle.putString("intentType", "2");
                            ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                        } else {
                            new NormalDialog(getContext(), "温馨提示", "一物一价商品售出后不能编辑再次上架！", "确定", "", true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {

                                        }
                                    }).show();
                        }

                        break;

                    case "预览":
                        // Preview passes intentType "1", the product id and the row's ywyj value
                        // to PreviewProductFra, with no ywyj check.
                        bundle.putString("productId", listBeans.get(firstPosition).id);
                        bundle.putString("intentType", "1");
                        bundle.putString("ywyj",listBeans.get(firstPosition).ywyj);
                        ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, bundle);

                        break;


                }
            }
        });


        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When page has reached totalPage, no request is sent and the footer switches to
                // no-more-data; with totalPage 3, load-more goes from page 1 to 2, then 2 to 3,
                // and the third attempt stops here.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                page++;
                findMyProdListByStatus();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page to 1 makes the success callback clear listBeans before adding the
                // new rows.
                page = 1;
                findMyProdListByStatus();
                refreshlayout.setNoMoreData(false);
            }
        });

        btAll.setOnClickListener(this);
        btShangjia.setOnClickListener(this);
        // First load; isLoad is already true, so later visibility changes also reload.
        findMyProdListByStatus();


    }
    /**
     * Delivered on the main thread because findMyProdListByStatus and its callback touch views;
     * any other type, including the "商品管理刷新" this fragment posts itself, is ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean bean) {
        // "商品上架" and "商品编辑刷新" both start over from page 1.
        if (bean.type.equals("商品上架")){
            page = 1;
            findMyProdListByStatus();
        }else if (bean.type.equals("商品编辑刷新")){
            page  = 1;
            findMyProdListByStatus();
        }





    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after initView, page 1 is reloaded, which also
        // clears all selections.
        if (isVisibleToUser&&isLoad) {
            page = 1;
            findMyProdListByStatus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAll:
                // btAll branches on btShangjia's label, not its own, so it does nothing until
                // btShangjia has switched to "批量上架".
                String s = btShangjia.getText().toString();
                switch (s) {
                    case "批量管理":

                        break;
                    case "批量上架":
                        // Presses alternate: one checks only rows whose status is "3" and leaves
                        // the others as they are, the next clears check on every row.
                        if (isAllChek) {
                            isAllChek = false;
                            for (int i = 0; i < listBeans.size(); i++) {
                                listBeans.get(i).check = false;
                            }
                            productXJAdapter.notifyDataSetChanged();
                        } else {
                            isAllChek = true;
                            for (int i = 0; i < listBeans.size(); i++) {
                                if (listBeans.get(i).status.equals("3")){
                                    listBeans.get(i).check = true;
                                }


                            }
                            productXJAdapter.notifyDataSetChanged();

                        }

                        break;
                }
                break;

            case R.id.btShangjia:

                s = btShangjia.getText().toString();
                switch (s) {
                    case "批量管理":
                        // Entering batch mode sets allcheck on every loaded row; rows loaded later
                        // get it from the success callback, which reads this same label.
                        btShangjia.setText("批量上架");
                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).allcheck = true;
                        }
                        productXJAdapter.notifyDataSetChanged();
                        break;
                    case "批量上架":
                        // hasChecked becomes true if at least one row is checked. With none
                        // checked, only a toast is shown and no request is sent.
                        boolean hasChecked = false;
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i).check) {
                                hasChecked = true;
                            }
                        }
                        if (hasChecked) {
                            new NormalDialog(mContext, "温馨提示", "确定上架选中商品？", "确定", "取消", true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnRightClick() {
                                            List<String> list = new ArrayList<>();


                                            // Ids are collected in list order from every checked
                                            // row, including rows checked one by one through the
                                            // adapter.
                                            for (int i = 0; i < listBeans.size(); i++) {
                                                if (listBeans.get(i).check) {
                                                    list.add(listBeans.get(i).id);
                                                }


                                            }
                                            saveProdUpByIds(list);
                                        }

                                        @Override
                                        public void OnLeftClick() {

                                        }
                                    }).show();
                        } else {
                            ToastUtil.show("请选择需要上架的商品");
                        }

                        break;
                }

                break;
        }
    }

    //    商品上架
    private void saveProdUpByIds(List<String> list) {
        Map<String, Object> params = new HashMap<>();
        // Sends the user id and the id list as JSON; on success the server's msg is toasted and
        // the list is fetched again from page 1.
        params.put("uid", userId);
        params.put("ids", list);
        mOkHttpHelper.post_json(getContext(), L_Url.saveProdUpByIds, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });


    }

    //    删除商品
    private void delProdInfoByIds(List<String> list,int position) {
        // Same JSON shape as saveProdUpByIds: uid plus the list of ids, posted to
        // delProdInfoByIds.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ids", list);
        mOkHttpHelper.post_json(getContext(), L_Url.delProdInfoByIds, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });


    }


    private void findMyProdListByStatus() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            smart.setNoMoreData(false);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("status", state);
        // pageNo and pageSize go out as strings; with pageSize 10, page 3 asks for the third block
        // of 10.
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + 10);
        mOkHttpHelper.post_json(getContext(), L_Url.findMyProdListByStatus, params, new SpotsCallBack<L_ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

                // Each successful load, whether refresh or load-more, posts this event to every
                // subscriber.
                SendmessageBean bean = new SendmessageBean();
                bean.type = "商品管理刷新";
                EventBus.getDefault().post(bean);
                // The count shown is the server's totalCount, not listBeans.size().
                tvAllnum.setText("共" + resultBean.totalCount + "条商品");
                // totalPage keeps its previous value when the reply omits it.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both finish calls run on each success, because the same callback serves refresh
                // and load-more.
                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 replaces the list; higher pages append to it.
                if (page == 1) {
                    listBeans.clear();

                }
                if (resultBean.dataList != null) {

                    listBeans.addAll(resultBean.dataList);
                }
                // After a page-1 load every check flag is false and isAllChek is reset, so the
                // next btAll press selects again.
                if (page == 1) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).check = false;
                    }
                    isAllChek = false;

                }

                // allcheck on all rows, appended ones included, follows btShangjia's current label
                // so new pages match the current mode; other labels leave it unchanged.
                String s = btShangjia.getText().toString();
                switch (s) {
                    case "批量管理":

                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).allcheck = false;
                        }
                        break;
                    case "批量上架":
                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).allcheck = true;
                        }


                        break;
                }


                productXJAdapter.notifyDataSetChanged();
                // The empty-state view replaces the list only when no rows remain after this
                // reply.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    ryProduct.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.GONE);
                    ryProduct.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A failed load-more steps page back so the next load-more asks for the same page
                // again; a failed page 1 keeps page at 1 and the rows already shown.
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView, which registers again if the view is recreated.
        EventBus.getDefault().unregister(this);
    }
}
