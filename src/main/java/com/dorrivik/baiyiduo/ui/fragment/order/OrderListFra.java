/*
 * Shows the signed-in user's purchase orders as a paged list, filtered by the "type" argument and
 * by optional search text, with a two-column grid of recommended goods underneath. Each order
 * button reaches one switch on its label text. That switch opens another screen, opens a chat with
 * the shop, or shows a confirm dialog whose confirm button sends a server request. Each of the
 * seven order-changing requests resets page to 1 and reloads through findMyBuyOrdersList on
 * success. The fields page, totalPage, listBeans and content are shared by pull-to-refresh,
 * load-more, EventBus messages and those callbacks. The fragment must be given arguments before
 * its view is created, and it registers on EventBus in initView and unregisters in onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.OrderAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.HomeGoodsAdapter;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PayFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PushPJFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.view.EditDialog;
import com.dorrivik.baiyiduo.ui.view.ImageDialog;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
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

/**
 * Fields such as mOkHttpHelper, userId, mContext, rootView, lng and lat are not declared here, so
 * they come from TitleFragment or its ancestors.
 */
public class OrderListFra extends TitleFragment {
    private static final String TAG = "OrderListFra";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ryProduct)
    RecyclerView ryProduct;
    @BindView(R.id.tvLookAll)
    TextView tvLookAll;
    /**
     * Kept so onDestroyView can release the views that ButterKnife bound in onCreateView.
     */
    Unbinder unbinder;

    private OrderAdapter adapter;
    private HomeGoodsAdapter homeGoodsAdapter;
    private ProgressDialog loadingDialog;
    /**
     * The "type" argument. It is sent as the status filter, matched against refresh messages in
     * senmessage, and when empty it makes the "look all" link do nothing.
     */
    private String state;
    /**
     * Backs OrderAdapter. Every click position is an index into this list, and a page-1 response
     * clears it before adding the new rows.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * page is the page last requested and totalPage is the count reported by the server. Load-more
     * compares the two, and onError steps page back by one after a failed request.
     */
    private int page = 1, totalPage = 1;
    /**
     * Recommended goods shown in the grid. findRecommend replaces its whole content on success.
     */
    private List<DataListBean> list = new ArrayList<>();
    /**
     * Search text from a "seach" message. It stays null until one arrives, and it is put into
     * every list request either way.
     */
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_list, container, false);
        // Binding has to happen before initView, which uses every bound view straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.space));
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() must be non-null here, or this line throws and the fragment cannot build
        // its view.
        state = getArguments().getString("type");
        // The adapter is built over listBeans. Later code changes that list and then calls
        // notifyDataSetChanged instead of making a new adapter.
        adapter = new OrderAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, String content) {
                Bundle bundle = new Bundle();
                switch (content) {
                    case "取消订单":
                        // Only the right-hand button ("确定") sends the cancel request.
                        // listBeans.get(position) is read when that button is pressed, not when
                        // the dialog opens.
                        new NormalDialog(mContext, "温馨提示", "确定取消该订单？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancelUserOrderById(listBeans.get(position).id);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                        break;
                    case "确认收货":
                        new NormalDialog(mContext, "温馨提示", "确认收货？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                confirmReceiptById(listBeans.get(position).id);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                        break;
                    case "立即付款":
                        // Order types "1" and "2" both open PayFra, with payType equal to the
                        // order type and the amount taken from dactMoney. Any other order type
                        // does nothing.
                        switch (listBeans.get(position).orderType) {
                            case "1":
                                bundle.putString("payType", "1");
                                bundle.putString("orderId", listBeans.get(position).id);
                                bundle.putString("orderNo", listBeans.get(position).orderNo);
                                bundle.putString("payAmount", listBeans.get(position).dactMoney);
                                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                                break;
                            case "2":
                                bundle.putString("payType", "2");
                                bundle.putString("orderId", listBeans.get(position).id);
                                bundle.putString("orderNo", listBeans.get(position).orderNo);
                                bundle.putString("payAmount", listBeans.get(position).dactMoney);
                                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                                break;
                        }
                        break;
                    case "申请售后":
                    case "再次售后":
                        // When isRefund is "0", the user is offered a chat with the shop instead
                        // of an after-sales form. Otherwise the order status picks the next step.
                        if (listBeans.get(position).isRefund.equals("0")) {
                            new NormalDialog(mContext, "温馨提示", "已超过售后期，有问题可联系商家解决", "联系商家", "取消", true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnRightClick() {
                                            List<String> list = new ArrayList<>();
                                            list.add(listBeans.get(position).shopUid);
                                            // Looks up the shop's IM profile so the chat title can
                                            // be its nickname. If the lookup fails, the chat opens
                                            // with shopName as the title instead.
                                            V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                                                @Override
                                                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                                    bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                                    bundle.putString("chatId", listBeans.get(position).shopUid);
                                                    bundle.putString("chatName", v2TIMUserFullInfos.get(0).getNickName());
                                                    ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                                                }

                                                @Override
                                                public void onError(int i, String s) {
                                                    bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                                    bundle.putString("chatId", listBeans.get(position).shopUid);
                                                    bundle.putString("chatName", listBeans.get(position).shopName);
                                                    ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                                                }
                                            });
                                        }

                                        @Override
                                        public void OnLeftClick() {

                                        }
                                    }).show();
                        } else {
                            // Status "13" first needs the server check in checkOrderisqian. Status
                            // "11" or "12" goes straight to ApplyTuikuanFra with the order total,
                            // and any other status goes to ShouhouFra.
                            if (listBeans.get(position).status.equals("13")) {
                                checkOrderisqian(position, listBeans.get(position).id);
                            } else {
                                if (listBeans.get(position).status.equals("11") || listBeans.get(position).status.equals("12")) {
                                    bundle.putString("orderId", listBeans.get(position).id);
                                    bundle.putString("price", listBeans.get(position).dactMoney);
                                    ActivitySwitcher.startFragment(getActivity(), ApplyTuikuanFra.class, bundle);
                                } else {
                                    // A small product summary passed to the next screen. Its price
                                    // here is dactMoney, while the review paths further down use
                                    // price.
                                    L_DataListBean bean = new L_DataListBean();
                                    bean.prodImg = listBeans.get(position).prodImg;
                                    bean.prodName = listBeans.get(position).prodName;
                                    bean.specName = listBeans.get(position).specName;
                                    bean.specImg = listBeans.get(position).specImg;
                                    bean.price = listBeans.get(position).dactMoney;
                                    bundle.putString("orderId", listBeans.get(position).id);
                                    bundle.putSerializable("productBean", bean);
                                    ActivitySwitcher.startFragment(getActivity(), ShouhouFra.class, bundle);
                                }
                            }
                        }
                        break;
                    case "再来一单":
                        // Order type "1" reopens GoodsDetailFra with the same spec preselected.
                        // Any other type opens YygGoodsDetailFra with the product id only.
                        if (listBeans.get(position).orderType.equals("1")) {
                            bundle.putString("id", listBeans.get(position).prodId);
                            bundle.putString("specId", listBeans.get(position).specId);
                            ActivitySwitcher.startFragment(getContext(), GoodsDetailFra.class, bundle);
                        } else {
                            bundle.putString("id", listBeans.get(position).prodId);
                            ActivitySwitcher.startFragment(getContext(), YygGoodsDetailFra.class, bundle);
                        }
                        break;
                    case "自提码":
                        // The dialog gets offCode and offErCode. Its confirm button reloads the
                        // list from page 1.
                        ImageDialog imageDialog = new ImageDialog(mContext, listBeans.get(position).offCode, "确定", listBeans.get(position).offErCode, true);
                        imageDialog.setOnButtonClickListener(new ImageDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                page = 1;
                                findMyBuyOrdersList();
                            }
                        }).show();
                        break;
                    case "重新购买":
                    case "重新领取":
                        // Type "1" opens GoodsDetailFra, types "2" and "3" open YygGoodsDetailFra,
                        // and any other type does nothing.
                        switch (listBeans.get(position).orderType){
                            case "1":
                               bundle.putString("id",listBeans.get(position).prodId);
                              ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class,bundle);
                              break;
                            case "2":
                            case "3":
                               bundle.putString("id",listBeans.get(position).prodId);
                               ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class,bundle);
                            break;
                        }
                        break;
                    case "评价":
                        L_DataListBean bean = new L_DataListBean();
                        bean.prodImg = listBeans.get(position).prodImg;
                        bean.prodName = listBeans.get(position).prodName;
                        bean.specName = listBeans.get(position).specName;
                        bean.specImg = listBeans.get(position).specImg;
                        bean.price = listBeans.get(position).price;
                        bundle.putString("orderId", listBeans.get(position).id);
                        bundle.putSerializable("productBean", bean);
                        ActivitySwitcher.startFragment(getActivity(), PushPJFra.class, bundle);
                        break;
                    case "追评":
                        // The dialog passes the typed text to OnRightClick. That text is posted
                        // against the order's scoreId.
                        EditDialog editDialog = new EditDialog(mContext, "评价内容", "确定", "取消", true, true);
                        editDialog.setOnButtonClickListener(new EditDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick(String content) {
                                saveEvalZhuiInfo(listBeans.get(position).scoreId, content);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                        break;
                    case "催发货":
                        // This local list hides the field named list, which holds the recommended
                        // goods, for the rest of this case only.
                        List<String> list = new ArrayList<>();
                        list.add(listBeans.get(position).shopUid);
                        V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                bundle.putString("chatId", listBeans.get(position).shopUid);
                                bundle.putString("chatName", v2TIMUserFullInfos.get(0).getNickName());
                                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                            }

                            @Override
                            public void onError(int i, String s) {
                                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                bundle.putString("chatId", listBeans.get(position).shopUid);
                                bundle.putString("chatName", listBeans.get(position).shopName);
                                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                            }
                        });
                        // The card is posted sticky 500 ms after the user lookup is requested, so
                        // the chat receives it even when it registers later than that.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().postSticky(new SendOrderListMesageBean(listBeans.get(position).id, "0",
                                        listBeans.get(position).orderNo, listBeans.get(position).specImg, listBeans.get(position).status,
                                        listBeans.get(position).orderType, "0", listBeans.get(position).prodName,
                                        listBeans.get(position).specName, "待发货", listBeans.get(position).paramsList));
                            }
                        }, 500);
                        break;
                    case "删除订单":
                        new NormalDialog(mContext, "温馨提示", "确定删除该订单？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                delUserOrderById(listBeans.get(position).id);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                        break;
                    // Both labels open OrderDetailFra. orderType is passed along with the order
                    // id.
                    case "详情":
                    case "售后详情":
                        bundle.putString("orderId", listBeans.get(position).id);
                        bundle.putString("orderType", listBeans.get(position).orderType);
                        ActivitySwitcher.startFragment(getActivity(), OrderDetailFra.class, bundle);
                        break;
                    case "延长收货":
                        // Unlike cancel, confirm-receipt and delete, this action runs without a
                        // confirm dialog.
                        saveOrderExtendById(listBeans.get(position).id);
                        break;
                    case "平台介入":
                        new NormalDialog(mContext, "温馨提示", "您是否需要平台介入？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                upOrderReportTos(listBeans.get(position).id);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                        break;
                    case "撤销售后":
                        // All three branches end in cancelRefundOrderById. Only isj equal to "2"
                        // gets the longer warning that after-sales cannot be requested again, and
                        // an empty or other isj gets the plain prompt.
                        if (StringUtil.isEmpty(listBeans.get(position).isj)) {
                            new NormalDialog(mContext, "温馨提示", "确定撤销售后？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById(listBeans.get(position).id);
                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            }).show();
                        } else {
                            if (listBeans.get(position).isj.equals("2")) {
                                new NormalDialog(mContext, "温馨提示", "撤销售后将无法再次售后，确定撤销售后吗？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnRightClick() {
                                        cancelRefundOrderById(listBeans.get(position).id);
                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                }).show();
                            } else {
                                new NormalDialog(mContext, "温馨提示", "确定撤销售后？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnRightClick() {
                                        cancelRefundOrderById(listBeans.get(position).id);
                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                }).show();
                            }
                        }
                        break;
                    case "去处理":
                        // TuihuoFra receives the order id, the shop id and refundAddKdDate as
                        // strings.
                        bundle.putString("orderId", listBeans.get(position).id);
                        bundle.putString("shopId", listBeans.get(position).shopId);
                        bundle.putString("refundAddKdDate", listBeans.get(position).refundAddKdDate);
                        ActivitySwitcher.startFragment(getActivity(), TuihuoFra.class, bundle);
                        break;
                    case "店铺":
                        bundle.putString("shopId", listBeans.get(position).shopId);
                        ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                        break;
                }
            }

            @Override
            public void OnItemClickListener(int position, String content, String remark) { //remark:评价内容

                Bundle bundle = new Bundle();
                L_DataListBean bean = new L_DataListBean();
                bean.prodImg = listBeans.get(position).prodImg;
                bean.prodName = listBeans.get(position).prodName;
                bean.specName = listBeans.get(position).specName;
                bean.specImg = listBeans.get(position).specImg;
                bean.price = listBeans.get(position).price;
                bundle.putString("orderId", listBeans.get(position).id);
                bundle.putString("content", remark);
                bundle.putSerializable("productBean", bean);
                ActivitySwitcher.startFragment(getActivity(), PushPJFra.class, bundle);
            }
        });
        // Recommended goods are laid out two per row, and a tap opens GoodsDetailFra by product
        // id.
        ryProduct.setLayoutManager(new GridLayoutManager(getContext(), 2));
        homeGoodsAdapter = new HomeGoodsAdapter(list);
        ryProduct.setAdapter(homeGoodsAdapter);
        homeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 3 and totalPage 3, load-more just marks no more data. With
                // page 2, it requests page 3, and the response is appended.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    findMyBuyOrdersList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 and clears the no-more-data flag, so load-more
                // works again after a finished list.
                page = 1;
                findMyBuyOrdersList();
                refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
            }
        });
        tvLookAll.setOnClickListener(v -> {
            // With no status filter this link does nothing. Otherwise it posts a SendmessageBean
            // of type "订单查看全部" for whichever subscriber handles it.
            if (StringUtil.isEmpty(state)) {
                return;
            }
            SendmessageBean messageBean = new SendmessageBean();
            messageBean.type = "订单查看全部";
            EventBus.getDefault().post(messageBean);
        });
        // Both requests start as soon as the view is built. They are independent, and each one
        // updates only its own list.
        findMyBuyOrdersList();
        findRecommend();
    }

    /**
     * Runs on the main thread because it touches views and list state. A "refresh" reloads only
     * when its content equals this fragment's state or "999", and a "seach" stores the text and
     * restarts from page 1. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean message) {

        if (message.type.equals("refresh")) {
            if (message.content.equals(state)) {
                page = 1;
                findMyBuyOrdersList();
            } else if (message.content.equals("999")) {
                page = 1;
                findMyBuyOrdersList();
            }
        } else if (message.type.equals("seach")) {
            content = message.content;
            page = 1;
            findMyBuyOrdersList();
            refreshLayout.setNoMoreData(false);

        }


    }

    /**
     * Asks the server whether an order with status "13" may start after-sales. If isqian is "0",
     * it only shows a notice. Otherwise it routes the same way as the click handler does for other
     * statuses, reading listBeans.get(firstPosition) when the response arrives. Failures and
     * errors are ignored.
     */
    private void checkOrderisqian(int firstPosition, String ordId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("ordId", ordId);
        mOkHttpHelper.post_json(getContext(), L_Url.checkOrderisqian, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                if (baseBean.isqian.equals("0")) {
                    // The empty left label and empty button handlers make this dialog a notice
                    // that can only be closed.
                    NormalDialog normalDialog = new NormalDialog(mContext, "温馨提示", "商家已发货，请收到货后再进行售后申请", "确定", "", true);
                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {

                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    if (listBeans.get(firstPosition).status.equals("11") || listBeans.get(firstPosition).status.equals("12")) {
                        bundle.putString("orderId", listBeans.get(firstPosition).id);
                        bundle.putString("price", listBeans.get(firstPosition).dactMoney);
                        ActivitySwitcher.startFragment(getActivity(), ApplyTuikuanFra.class, bundle);
                    } else {
                        // Replaces the empty bundle with a new one before filling it for
                        // ShouhouFra.
                        bundle = new Bundle();
                        L_DataListBean bean = new L_DataListBean();
                        bean.prodImg = listBeans.get(firstPosition).prodImg;
                        bean.prodName = listBeans.get(firstPosition).prodName;
                        bean.specName = listBeans.get(firstPosition).specName;
                        bean.specImg = listBeans.get(firstPosition).specImg;
                        bean.price = listBeans.get(firstPosition).dactMoney;
                        bundle.putString("orderId", listBeans.get(firstPosition).id);
                        bundle.putSerializable("productBean", bean);
                        ActivitySwitcher.startFragment(getActivity(), ShouhouFra.class, bundle);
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
     * 撤销售后
     */
    private void cancelRefundOrderById(String orderId) {
        // Withdraws the after-sales request for one order. On success it shows the server's msg
        // and reloads from page 1, and errors do nothing here.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.cancelRefundOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                ToastUtil.show(baseBean.msg);
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });

    }

    /**
     * 平台介入
     */
    private void upOrderReportTos(String orderId) {
        // Sends the order to the platform for intervention. It shows the server's msg and reloads
        // from page 1 on success, and errors do nothing here.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.upOrderReportTos, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                ToastUtil.show(baseBean.msg);
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });

    }

    /**
     * The single loader for the order list, used by initial load, refresh, load-more, search,
     * EventBus refresh and every successful order action. It requests page "page" with ten rows,
     * status "state", search "content" and a fixed itype "1".
     */
    private void findMyBuyOrdersList() {
        Map map = new HashMap<>();
        map.put("uid", userId);
        map.put("itype", "1");
        map.put("status", state);
        map.put("pageNo", page + "");
        // Captures the page this request is for. Example: a load-more for page 2 is in flight when
        // a refresh sets page to 1, so the page-2 response arrives with 2 != 1 and is dropped
        // instead of being appended to the fresh list.
        final int requestPage = page;
        map.put("pageSize", "10");
        map.put("content", content);
        mOkHttpHelper.post_json(getContext(), L_Url.findMyBuyOrdersList, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                // A response for a page that is no longer the current one is ignored.
                if (requestPage != page) {
                    return;
                }
                // totalPage is updated only when the response carries it. Otherwise the previous
                // value stays and keeps bounding load-more.
                if (baseBean.totalPage != null) {
                    totalPage = Integer.parseInt(baseBean.totalPage);
                }
                // unbinder.unbind() in onDestroyView clears the bound views, so a response that
                // arrives after the view is gone stops here.
                if (refreshLayout == null) {
                    return;
                }
                // Both indicators are finished because this one method serves both refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A page-1 response replaces the list, while any later page is appended after the
                // existing rows.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                    // A reload from page 1 is a new list, so load-more works again for it.
                    refreshLayout.setNoMoreData(false);
                }
                if (baseBean.dataList != null) {
                    listBeans.addAll(baseBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // Shows the no-data view only when, after merging, there are no orders at all,
                // including a page-1 response with a null dataList.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Forwards network failures to onError, so they roll back page and stop the
                // indicators the same way server errors do.
                super.onFailure(request, e);
                onError(null, 0, e);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Undoes the increment made by load-more. Example: if page 3 fails, page returns
                // to 2, so the next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Loads one fixed page of ten recommended goods, sending the current lng and lat with fixed
     * isStreet and ordtui flags. Failures leave the grid as it was.
     */
    private void findRecommend() {
        Map map = new HashMap<>();
        map.put("uid", userId);
        map.put("pageNo", "" + 1);
        map.put("pageSize", "" + 10);
        map.put("lng", "" + lng);
        map.put("lat", "" + lat);
        map.put("isStreet", "0");
        map.put("ordtui", "1");
        mOkHttpHelper.post_json(getContext(), Url.findRecommend, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The grid is replaced rather than appended, because only the first page is ever
                // requested.
                list.clear();
                list.addAll(bean.dataList);
                homeGoodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //追评
    private void saveEvalZhuiInfo(String id, String content) {
        // Posts the follow-up review against the order's scoreId, not its order id, then reloads
        // from page 1.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", id);
        map.put("content", content);
        mOkHttpHelper.post_json(getContext(), L_Url.saveEvalZhuiInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });
    }

    /**
     * 延长收货
     */
    private void saveOrderExtendById(String orderId) {
        // Extends the receipt period without confirmation from the user. On success it reloads
        // from page 1, and errors are ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.saveOrderExtendById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });
    }

    /**
     * 取消订单
     */
    private void cancelUserOrderById(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        // Cancel and delete both send type "1" together with the user id and order id.
        map.put("type", "1");
        mOkHttpHelper.post_json(getContext(), L_Url.cancelUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });
    }

    /**
     * 确认收货
     */
    private void confirmReceiptById(String orderId) {
        // Confirms receipt of the order, then reloads from page 1 so its new status and buttons
        // show.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.confirmReceiptById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });
    }

    /**
     * 删除订单
     */
    private void delUserOrderById(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "1");
        // Deletes the order on the server. The row disappears only because the page-1 reload on
        // success rebuilds listBeans.
        mOkHttpHelper.post_json(getContext(), L_Url.delUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                page = 1;
                findMyBuyOrdersList();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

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
        // Pairs with the registration in initView, which runs again when the view is recreated.
        // unbind() then clears the bound views that the network callbacks check for null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
