/*
 * Shows the user's refund and after-sales orders as a paged, pull-to-refresh list and handles
 * actions on them. getList posts uid, a fixed state value and the page number. It then replaces
 * listBeans on page 1 or appends to it on later pages, and page and totalPage are shared with the
 * refresh and load-more listeners. The cancel-refund and delete requests report success only by
 * posting a DoOrderEvent on EventBus. This fragment is itself subscribed and reloads from page 1
 * on any such event; it registers in initView and unregisters in onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.OrderAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.DoOrderEvent;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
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
 * 退款售后订单
 */

public class TkshOrderFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    int position;
    OrderAdapter adapter;
    /**
     * page is the last page requested and starts at 1; totalPage is updated from each reply and
     * caps load-more.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Rows are read by index in onItemDo, so the list is cleared and refilled in place on reload.
     */
    List<DataListBean> listBeans = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registered before the first load so order events arrive while the view exists.
        // Registering the same object twice makes EventBus throw, and the unregister in
        // onDestroyView prevents that when the view is rebuilt.
        EventBus.getDefault().register(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 2, the first load-more fetches page 2. The next one
                // sends no request and marks the list as having no more data.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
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

        recyclerView.setAdapter(adapter);
        // The first load happens here at view creation, with page still at 1.
        getList();

    }

    private void getList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("state", "7");
        // The page number goes under nowPage as a string; no page size is sent.
        params.put("nowPage", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.myorderlist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more steps page back so the next attempt asks for the same page.
                // page 1 is never reduced.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // If the reply has no totalPage, the previous limit stays.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // On page 1 the old rows are dropped before the new ones are added; later pages
                // append.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // The no-data view replaces the list only when no rows are held at all, not when a
                // later page comes back empty.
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


    private void orderdelete(String ordernum) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ordernum", ordernum);
        mOkHttpHelper.post_json(getContext(), Url.orderdelete, params, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Nothing here edits listBeans. The posted event reaches orderEvent below, which
                // reloads the list from page 1.
                EventBus.getDefault().post(new DoOrderEvent(2));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    private void cancelorderback(String ordernum) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ordernum", ordernum);
        mOkHttpHelper.post_json(getContext(), Url.cancelorderback, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // As after a delete, the posted event triggers a reload from page 1 here and in
                // any other subscriber.
                EventBus.getDefault().post(new DoOrderEvent(7));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 处理item的点击
     */
    private void onItemDo(String text, final int position) {
        // text names the action and position is the row in listBeans. For the dialog actions the
        // order number is read only when the user confirms, so it comes from whatever row sits at
        // that index then.
        Bundle bundle = new Bundle();
        switch (text) {
            case "联系客户":
                break;
            case "撤销退款":
                NormalDialog normalDialog = new NormalDialog(mContext, "提示", "确定要撤销退款吗？", "确定", "取消", true);
                normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        cancelorderback(listBeans.get(position).ordernum);
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();

                break;
            case "寄送商品":
                // The order number is passed to SendGoodsFra under the key ordernum.
                bundle.putString("ordernum", listBeans.get(position).ordernum);
                ActivitySwitcher.startFragment(getActivity(), SendGoodsFra.class, bundle);
                break;
            case "查看物流":

                break;
            case "删除订单":
                NormalDialog normalDialog1 = new NormalDialog(mContext, "提示", "确定要删除此订单？", "确定", "取消", true);
                normalDialog1.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        orderdelete(listBeans.get(position).ordernum);
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();

                break;
        }
    }


    /**
     * Delivered on the main thread, so getList and its view updates run there whatever thread
     * posted the event. The event's value is ignored, and every event causes a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderEvent(DoOrderEvent event) {
        page = 1;
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView. Without it, EventBus would keep a reference to this
        // fragment and deliver events after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        return "退款售后";
    }
}
