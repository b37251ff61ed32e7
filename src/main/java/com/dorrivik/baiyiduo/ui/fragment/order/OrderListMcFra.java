/*
 * Shows a paged, pull-to-refresh list of orders in a RecyclerView and turns each action label from
 * the adapter into a screen launch, a confirm dialog with a server call, or a chat with an order
 * card. Loads go through findMyBuyOrdersList, which reads the shared fields page, state,
 * refundStatus and content. Refresh, load-more, EventBus messages and every successful order
 * action set page and call it again. Each request remembers its page number, so late or failed
 * replies cannot corrupt the page counter or mix pages. initView must run before any load because
 * it builds the adapter and reads the arguments.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.OrderMcAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.zxing.ScanFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.event.SendOrderListMesageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListMcFra extends CachableFrg {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData) ImageView ivNoData;
    @BindView(R.id.tvNoData) TextView tvNoData;
    @BindView(R.id.llNoData) LinearLayout llNoData;

    /**
     * Backing list owned here and handed to OrderMcAdapter. It is cleared only when page 1
     * succeeds and appended to for later pages, so click positions index straight into it.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private OrderMcAdapter adapter;
    /**
     * Holds the argument stored under key "type". It is sent as the request's "status" and
     * compared with the content of "refresh" events.
     */
    private String state;
    /**
     * Search text set only by a "seach" event. It stays null until such an event arrives and is
     * sent as the "content" parameter.
     */
    private String content;
    /**
     * Holds the argument stored under key "state" and is sent unchanged as "refundStatus".
     */
    private String refundStatus;
    /**
     * The page is 1-based. totalPage starts at 1, so a load-more before the first reply reports no
     * more data.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {
        refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.space));
        // EventBus throws if the same subscriber is registered twice, so the isRegistered check
        // lets initView run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() must be non-null here. Both values may be null if the keys are absent,
        // and they are then sent as-is.
        state = getArguments().getString("type");
        refundStatus = getArguments().getString("state");
        adapter = new OrderMcAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // firstPosition is used as an index into listBeans, so it must match the adapter's current
        // position in that same list.
        adapter.setOnItemClickListener(new OrderMcAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition, String label) {
                Bundle bundle = new Bundle();
                // label is the action label the adapter passes, matched as exact text. A
                // label changed in the adapter but not here falls through silently and does
                // nothing.
                switch (label) {
                    // Opens the scanner with type 2. No order data is passed, so the scanned code
                    // alone must identify the order.
                    case "核销":
                        bundle.putInt("type", 2);
                        ActivitySwitcher.startFragment(getActivity(), ScanFra.class, bundle);
                        break;
                    // Both labels open FahuoFra with intentType "0". The item's faDate is passed
                    // under the key "faTime".
                    case "发货":
                    case "送达":
                        bundle.putString("orderId", listBeans.get(firstPosition).id);
                        bundle.putString("faType", listBeans.get(firstPosition).faType);
                        bundle.putString("faImg", listBeans.get(firstPosition).faImg);
                        bundle.putString("faTime", listBeans.get(firstPosition).faDate);
                        bundle.putString("intentType", "0");
                        ActivitySwitcher.startFragment(getActivity(), FahuoFra.class, bundle);
                        break;
                    // Only the order id is passed, and the after-sales detail case below opens the
                    // same screen the same way.
                    case "详情":
                        bundle.putString("orderId", listBeans.get(firstPosition).id);
                        ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);
                        break;
                    // Each confirm dialog runs its server call only from OnRightClick. The left
                    // button's handler is empty, so that choice sends nothing.
                    case "删除订单":
                        new NormalDialog(mContext, "温馨提示", "确定删除该订单？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                delUserOrderById(listBeans.get(firstPosition).id);
                            }
                        }).show();
                        break;
                    // On confirm, cancelUserOrderById posts the order with type "2". The list
                    // reloads only if that call succeeds.
                    case "取消订单":
                        new NormalDialog(mContext, "温馨提示", "请慎重取消订单，如取消将会扣除信用积分5分。", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                cancelUserOrderById(listBeans.get(firstPosition).id);
                            }
                        }).show();
                        break;
                    case "售后详情":
                        bundle.putString("orderId", listBeans.get(firstPosition).id);
                        ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);
                        break;
                    // After confirmation, shopAgreeRefund is called. Rejection takes the other
                    // route and opens BohuiFra, where any reason is entered.
                    case "同意":
                        new NormalDialog(mContext, "温馨提示", "是否同意售后申请？", "同意售后", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                shopAgreeRefund(listBeans.get(firstPosition).id);
                            }
                        }).show();
                        break;
                    case "驳回":
                        bundle.putString("orderId", listBeans.get(firstPosition).id);
                        ActivitySwitcher.startFragment(getActivity(), BohuiFra.class, bundle);
                        break;
                    // Confirmation calls orderRefundQian, which reloads the list from page 1 on
                    // success.
                    case "签收":
                        new NormalDialog(mContext, "温馨提示", "确认签收？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                orderRefundQian(listBeans.get(firstPosition).id);
                            }
                        }).show();
                        break;
                    // Opens the buyer's page using the item's uid.
                    case "个人":
                        bundle.putString("uid", listBeans.get(firstPosition).uid);
                        ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                        break;
                    // Opens a one-to-one chat keyed by the item's uid and titled with cust.nick.
                    // cust must therefore be non-null, or this throws before the chat starts.
                    case "联系付款":
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", listBeans.get(firstPosition).uid);
                        bundle.putString("chatName", listBeans.get(firstPosition).cust.nick);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);

                        Handler handler = new Handler();
                        // The card event is posted sticky 500 ms after starting the chat screen,
                        // so the chat receives it even when it registers later than that.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // listBeans.get(firstPosition) is evaluated when the runnable
                                // runs, not at click time. If the list reloads within those 500
                                // ms, the card is built from whatever item then sits at that
                                // index. This card passes "3" and its own status text.
                                EventBus.getDefault().postSticky(new SendOrderListMesageBean(listBeans.get(firstPosition).id,"1",listBeans.get(firstPosition).orderNo,listBeans.get(firstPosition).specImg
                                ,listBeans.get(firstPosition).status
                                ,listBeans.get(firstPosition).orderType
                                ,"3",listBeans.get(firstPosition).prodName,listBeans.get(firstPosition).specName,"待付款",listBeans.get(firstPosition).paramsList));
                            }
                        },500);
                        break;
                    // Same chat flow as the case above. The card differs only in the "1" argument
                    // and its status text.
                    case "催收货":
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", listBeans.get(firstPosition).uid);
                        bundle.putString("chatName", listBeans.get(firstPosition).cust.nick);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);

                        Handler handle = new Handler();
                        handle.postDelayed(new Runnable() {
                            public void run() {
                                EventBus.getDefault().postSticky(new SendOrderListMesageBean(listBeans.get(firstPosition).id,"1",listBeans.get(firstPosition).orderNo,listBeans.get(firstPosition).specImg,
                                listBeans.get(firstPosition).status
                                 ,listBeans.get(firstPosition).orderType
                                ,"1",listBeans.get(firstPosition).prodName,listBeans.get(firstPosition).specName,"买家待收货",listBeans.get(firstPosition).paramsList));
                            }
                        },500);


                        break;
                    // A new L_DataListBean carries only the price-related fields, and the bundle
                    // carries the order's identity and display fields. EditPriceFra therefore gets
                    // a copy, not the list's own object.
                    case "修改价格":
                        L_DataListBean bean = new L_DataListBean();
                        bean.prodImg = (listBeans.get(firstPosition).prodImg);
                        bean.prodName = (listBeans.get(firstPosition).prodName);
                        bean.specName = (listBeans.get(firstPosition).specName);
                        bean.price = (listBeans.get(firstPosition).price);
                        bean.buyNum = (listBeans.get(firstPosition).buyNum);
                        bean.dactMoney = (listBeans.get(firstPosition).dactMoney);
                        bean.couponMoney = (listBeans.get(firstPosition).couponMoney);
                        bean.couponName = (listBeans.get(firstPosition).couponName);
                        bean.itype = (listBeans.get(firstPosition).itype);
                        bean.yunMoney = (listBeans.get(firstPosition).yunMoney);
                        bean.yunId = (listBeans.get(firstPosition).yunId);
                        bundle.putString("orderId", listBeans.get(firstPosition).id);
                        bundle.putString("orderNo", listBeans.get(firstPosition).orderNo);
                        bundle.putString("specImg", listBeans.get(firstPosition).specImg);
                        bundle.putString("status", listBeans.get(firstPosition).status);
                        bundle.putString("orderType", listBeans.get(firstPosition).orderType);
                        bundle.putString("prodName", listBeans.get(firstPosition).prodName);
                        bundle.putString("specName", listBeans.get(firstPosition).specName);
                        bundle.putString("uid", listBeans.get(firstPosition).uid);
                        bundle.putString("nick", listBeans.get(firstPosition).uname);
                        bundle.putString("yunType",listBeans.get(firstPosition).yunType);
                        bundle.putString("couponName", listBeans.get(firstPosition).couponName);
                        // The raw cast needs paramsList to be an ArrayList at runtime. Any other
                        // List type throws ClassCastException here.
                        bundle.putStringArrayList("paramsList", (ArrayList) listBeans.get(firstPosition).paramsList);
                        bundle.putSerializable("productBean", bean);
                        ActivitySwitcher.startFragment(getActivity(), EditPriceFra.class, bundle);
                        break;
                }
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 3 and totalPage 3, nothing is fetched and the footer shows no
                // more data. With page 2 and totalPage 3, page becomes 3 before the request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                } else {
                    page += 1;
                }
                findMyBuyOrdersList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the list instead of appending to it.
                page = 1;
                findMyBuyOrdersList();
                refreshLayout.setNoMoreData(false);
            }
        });

        findMyBuyOrdersList();
    }

    /**
     * Delivered on the main thread, so it can touch views and page directly.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean event) {
        // A reload happens when content matches this list's state or is "999". Other "refresh"
        // events are ignored by this instance.
        if (event.type.equals("refresh")) {
            if (event.content.equals(state)) {
                page = 1;
                findMyBuyOrdersList();
            } else if (event.content.equals("999")) {
                page = 1;
                findMyBuyOrdersList();
            }
        } else if (event.type.equals("seach")) {
            content = event.content;
            page = 1;
            findMyBuyOrdersList();
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * 购买订单列表
     */
    private void findMyBuyOrdersList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        // Sends fixed itype "2" and page size 10, alongside the uid, filters and search text built
        // up in the fields.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("status", state);
        map.put("itype", "2");
        map.put("refundStatus", refundStatus);
        map.put("pageNo", page + "");
        // Captured per call so each callback knows which page it asked for, even after page has
        // since changed.
        final int requestPage = page;
        map.put("pageSize", "10");
        map.put("content", content);

        mOkHttpHelper.post_json(getContext(), L_Url.findMyBuyOrdersList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more returns page to the last loaded value, so the next pull asks
                // for the same page again. Example: page 2 fails, page goes back to 1, and the
                // next load-more asks for 2. Page 1 is never decremented.
                if (page == requestPage && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean data) {
                // A response for a page that is no longer the current one is ignored.
                if (requestPage != page) {
                    return;
                }
                // totalPage keeps its old value when the reply omits it. A non-numeric string
                // makes parseInt throw NumberFormatException.
                if (data.totalPage != null) {
                    totalPage = Integer.parseInt(data.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Only a page-1 reply clears the list. Later pages are appended after the existing
                // items.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                // A null dataList adds nothing, but the adapter is still notified and the
                // empty-state check still runs.
                if (data.dataList != null) {
                    listBeans.addAll(data.dataList);
                }
                adapter.notifyDataSetChanged();
                // The empty view replaces the RecyclerView only when the whole list, not just this
                // page, has no items.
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
                // Same rollback as onFailure, for replies the callback reports as errors.
                if (page == requestPage && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });

    }

    private void confirmReceiptById(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.confirmReceiptById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean data) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Posts the order with type "2". Success reloads from page 1. onError is empty, so on failure
     * the list stays as it was.
     */
    private void cancelUserOrderById(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "2");
        mOkHttpHelper.post_json(getContext(), L_Url.cancelUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean data) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Posts uid and orderId, then on success reloads from page 1. Errors leave the list unchanged.
     */
    private void shopAgreeRefund(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.shopAgreeRefund, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean data) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Posts uid and orderId, then on success reloads from page 1. Errors leave the list unchanged.
     */
    private void orderRefundQian(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.orderRefundQian, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean data) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Posts the order with type "2", then on success reloads from page 1 so the deleted order
     * drops out. Errors change nothing.
     */
    private void delUserOrderById(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "2");
        mOkHttpHelper.post_json(getContext(), L_Url.delUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean data) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in initView, so no more events reach this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
