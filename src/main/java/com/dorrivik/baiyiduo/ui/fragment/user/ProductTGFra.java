/*
 * Shows a paged list of the user's products for the status passed in the "state" argument, fetched
 * ten at a time from findMyProdListByStatus. The page and totalPage fields drive pull-to-refresh
 * and load-more, and every reload resets page to 1 first. Reloads come from onResume, from
 * setUserVisibleHint, from a pull refresh and from a "商品编辑刷新" EventBus event. Adapter item clicks
 * are dispatched by a type string to delete, re-promote, preview, edit or replace actions. A
 * replacement goes through a result round trip that ends in replaceTuiProd.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ProductTGAdapter;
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

/**
 * Describe:按状态显示的商品管理Fra
 */
public class ProductTGFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.ryProduct)
    RecyclerView ryProduct;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    Unbinder unbinder;
    @BindView(R.id.tvTuiguang)
    TextView tvTuiguang;
    @BindView(R.id.tvAllnum)
    TextView tvAllnum;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * The adapter is built on this same list instance, so rows are changed in place and then
     * notifyDataSetChanged is called; reassigning the field would leave the adapter showing the
     * old list.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * One-based index of the last page requested, sent as pageNo.
     */
    private int page = 1;
    private ProductTGAdapter productTGAdapter;
    private String state;
    /**
     * Last page count reported by the server; it stays at its previous value when a response
     * carries none.
     */
    private int totalPage = 1;
    /**
     * Set only in initView, so setUserVisibleHint loads data only once the views are bound.
     */
    private boolean isLoad = false;
    /**
     * Id of the product being replaced, held across the UserSelectProductFra result round trip
     * because onActivityResult receives only the chosen replacement.
     */
    private String prodId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_producttg, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        isLoad = true;
        // The arguments must carry "state"; it is sent unchanged as the status filter.
        state = getArguments().getString("state");
        // Guarded because initView runs on each view creation, while onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        ryProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        productTGAdapter = new ProductTGAdapter(getContext(), listBeans);
        ryProduct.setAdapter(productTGAdapter);
        productTGAdapter.setOnItemClickListener(new ProductTGAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(final int firstPosition, String type) {
                Bundle bundle = new Bundle();
                switch (type) {
                    case "删除":
                        //删除商品
                        new NormalDialog(mContext, "温馨提示", "确定删除该商品？", "确定", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnRightClick() {
                                        List<String> lists = new ArrayList<>();
                                        // A one-element list is sent because delProdInfoByIds
                                        // takes several ids; the position is passed along so only
                                        // that row is removed locally.
                                        lists.add(listBeans.get(firstPosition).id);
                                        delProdInfoByIds(lists, firstPosition);

                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                }).show();
                        break;
                    case "再次推广":
                        // Only image, name, price and id are copied into a new bean for the
                        // promotion payment screen.
                        L_DataListBean bean = new L_DataListBean();
                        bean.prodImg = listBeans.get(firstPosition).prodImg;
                        bean.prodName = listBeans.get(firstPosition).prodName;
                        bean.price = listBeans.get(firstPosition).price;
                        bean.id = listBeans.get(firstPosition).id;
                        //调整至推广会员置顶支付的Act
                        bundle.putSerializable("productBean", bean);
                        ActivitySwitcher.startFragment(getActivity(), UserPopularizeZhidingPayFra.class, bundle);
                        break;
                    case "浏览":
                        bundle.putString("productId", listBeans.get(firstPosition).id);
                        ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, bundle);
                        break;
                    case "修改":
                        bundle.putString("productId", listBeans.get(firstPosition).id);
                        bundle.putString("intentType", "3");
                        ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                        break;
                    case "更换商品":
                        prodId = listBeans.get(firstPosition).id;
                        bundle.putBoolean("isSelect", true);
                        // Request code 111 is matched in onActivityResult together with result
                        // code 333.
                        ActivitySwitcher.startFrgForResult(getActivity(), UserSelectProductFra.class, bundle, 111);
                        break;
                }

            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With totalPage 3, page 3 ends loading with no more data, while page 2 advances
                // to 3 and fetches it.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                } else {
                    // The page is advanced before the request; both failure handlers step it back
                    // so the same page can be retried.
                    page++;
                    findMyProdListByStatus();
                    SendmessageBean bean = new SendmessageBean();
                    bean.type = "商品管理刷新";
                    EventBus.getDefault().post(bean);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新总条数，刷新每页数据
                page = 1;
                findMyProdListByStatus();
                SendmessageBean bean = new SendmessageBean();
                bean.type = "商品管理刷新";
                EventBus.getDefault().post(bean);

                refreshlayout.setNoMoreData(false);

            }
        });
        tvTuiguang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTuiguang:
                //立刻推广,跳转到选择商品Act
                ActivitySwitcher.startFragment(getActivity(), UserSelectProductFra.class);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed because this callback can arrive before onCreateView has
        // bound the views.
        if (isVisibleToUser && isLoad) {
            page = 1;
            findMyProdListByStatus();
        }

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean bean) {
        // Events of other types are ignored, including the "商品管理刷新" events this fragment posts
        // itself.
        if (bean.type.equals("商品编辑刷新")) {
            page = 1;
            //刷新数据
            findMyProdListByStatus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; the chosen bean is read from the "data" extra and its id becomes
        // the replacement.
        if (resultCode == 333 && requestCode == 111) {
            //更换推广商品
            L_DataListBean listBean = (L_DataListBean) data.getSerializableExtra("data");
            replaceTuiProd(prodId, listBean.id);
        }

    }

    /**
     * 删除多个商品
     */
    private void delProdInfoByIds(List<String> ids, int position) {
        Map<String, Object> params = new HashMap<>();
        // userId and mOkHttpHelper are inherited from TitleFragment.
        params.put("uid", userId);
        params.put("ids", ids);
        params.put("itype", "1");
        mOkHttpHelper.post_json(getContext(), L_Url.delProdInfoByIds, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // -1 means reload from the first page. Any other value is an index into listBeans
                // and is removed locally, reloading only when no item is left.
                if (position == -1) {
                    page = 1;
                    findMyProdListByStatus();
                } else {
                    // Removes by the index captured when the dialog opened, then reloads page 1 if
                    // the list became empty so the empty state and total are refreshed.
                    listBeans.remove(position);
                    productTGAdapter.notifyDataSetChanged();
                    if (listBeans.isEmpty()) {
                        page = 1;
                        findMyProdListByStatus();
                    }
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 更换推广商品
     */
    private void replaceTuiProd(String prodId, String repProdId) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("prodId", prodId);
        params.put("repProdId", repProdId);
        mOkHttpHelper.post_json(getContext(), L_Url.replaceTuiProd, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // The stored id is cleared once the server accepts the swap, and the list reloads
                // from page 1.
                ProductTGFra.this.prodId = "";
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
        // Page size is fixed at ten, so each load-more appends at most ten rows.
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.findMyProdListByStatus, params, new SpotsCallBack<L_ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                //更新
                SendmessageBean bean = new SendmessageBean();
                bean.type = "商品管理刷新";
                EventBus.getDefault().post(bean);

                //总的数量
                tvAllnum.setText("共" + resultBean.totalCount + "条商品");
                if (resultBean.totalPage != null) {
                    // The total page count arrives as a string and is parsed here.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both spinners are finished because this one callback serves refresh and
                // load-more alike.
                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 replaces the list and later pages append; after a second page of 10 rows,
                // the list grows from 10 to 20.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                productTGAdapter.notifyDataSetChanged();
                // An empty list hides the RecyclerView and shows the no-data layout instead.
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
                // Page 1 is never lowered, so a failed first load keeps page at 1.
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
    public void onResume() {
        super.onResume();
        // Requests the list on every resume, starting again from the first page.
        page = 1;
        findMyProdListByStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
