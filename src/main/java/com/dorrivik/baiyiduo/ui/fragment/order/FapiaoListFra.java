/*
 * Shows one page at a time of the user's orders for invoicing, filtered by the invoice status
 * passed in the "state" argument, and lets the user act on each row. getMyBuyOrderVoiceList
 * fetches the current page into listBeans, the list the adapter also reads. A pull-to-refresh, an
 * EventBus "fapiaorefresh" message or a confirmed receipt resets to page 1, and load-more moves to
 * the next page. Item clicks are routed by the button label the adapter reports. Views bound in
 * onCreateView are released in onDestroyView, and the network callbacks check for that first.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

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
import com.dorrivik.baiyiduo.adapter.FapiaoListAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.utils.ImageDownloaderD;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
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
 * 发票 列表
 */
public class FapiaoListFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    private FapiaoListAdapter fapiaoListAdapter;
    /**
     * The adapter is given this same list instance, so it must be changed in place (clear/addAll)
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private int page = 1;//当前页
    /**
     * Starts at 1, so load-more is refused until a response reports a larger page count.
     */
    private int totalPage = 1;//总页数
    private boolean isLoad = false;
    /**
     * Read from the fragment arguments and sent unchanged as invoiceStatus.
     */
    private String state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        isLoad = true;
        // The fragment must be started with an arguments Bundle; getArguments() returns null
        // otherwise and this line throws.
        state = getArguments().getString("state");
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        fapiaoListAdapter = new FapiaoListAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(fapiaoListAdapter);

        fapiaoListAdapter.setOnItemClickListener(new FapiaoListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, String status) {
                Bundle bundle = new Bundle();
                // The labels must match the text the adapter passes exactly; any other label falls
                // through and does nothing.
                switch (status) {
                    case "申请发票":
                        // Only isOk equal to "1" opens the apply screen with the whole row; any
                        // other value makes the user confirm receipt first.
                        if (listBeans.get(position).isOk.equals("1")) {
                            bundle.putString("orderId", listBeans.get(position).id);
                            bundle.putString("type", "订单");
                            bundle.putSerializable("listBean", listBeans.get(position));
                            ActivitySwitcher.startFragment(getActivity(), ApplyFapiaoFra.class, bundle);
                        } else {
                            // The right button ("确认收货") does not act directly but opens a second
                            // confirmation; both left buttons just close their dialogs.
                            new NormalDialog(mContext, "温馨提示", "申请发票前请先确认收货", "确认收货", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {
                                }

                                @Override
                                public void OnRightClick() {
                                    new NormalDialog(mContext, "温馨提示", "确认收货？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {
                                        }

                                        @Override
                                        public void OnRightClick() {
                                            // Uses the position captured at click time, so it
                                            // reads whatever row sits there when the user finally
                                            // confirms.
                                            confirmReceiptById(listBeans.get(position).id);
                                        }
                                    }).show();
                                }
                            }).show();
                        }
                        break;
                    case "发票详情":
                        bundle.putString("orderId", listBeans.get(position).id);
                        ActivitySwitcher.startFragment(getActivity(), FapiaoDetailFra.class, bundle);
                        break;
                    case "保存发票":
                        //保存发票
                        ImageDownloaderD.downloadImageToGallery(getContext(), listBeans.get(position).voiceImg);
                        break;
                    case "订单详情":
                        bundle.putString("orderId", listBeans.get(position).id);
                        ActivitySwitcher.startFragment(getActivity(), OrderDetailFra.class, bundle);
                        break;
                }

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: on page 3 of 3 no request is sent and the footer shows that there is no
                // more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // The page is advanced before the request, and the failure callbacks step it back
                // so the next load-more asks for the same page again.
                page++;
                getMyBuyOrderVoiceList();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMyBuyOrderVoiceList();
                // Re-enables load-more, which an earlier last-page load may have switched off.
                refreshLayout.setNoMoreData(false);
            }
        });
        getMyBuyOrderVoiceList();//调取接口
    }

    /**
     * Posts the user id and order id; on success the list reloads from page 1 so the row shows its
     * new state. Errors are ignored, and the list stays as it was.
     */
    private void confirmReceiptById(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.confirmReceiptById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean l_resultBean) {
                page = 1;
                getMyBuyOrderVoiceList();//调取接口
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });


    }

    /**
     * Runs on the main thread because it touches the views through the reload; messages of any
     * other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean sendmessageBean) {
        if (sendmessageBean.type.equals("fapiaorefresh")) {
            page = 1;
            getMyBuyOrderVoiceList();
        }
    }

    /**
     * Requests 10 rows for the current page; page and pageSize are sent as strings.
     */
    private void getMyBuyOrderVoiceList() {
        Map map = new HashMap();
        map.put("uid", userId);
        map.put("invoiceStatus", state);
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.getMyBuyOrderVoiceList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Example: a failed load of page 4 returns page to 3; page 1 is never decremented.
                if (page > 1) page--;
                // ButterKnife's unbind nulls the bound views, so a response arriving after
                // onDestroyView stops here instead of touching them.
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean baseBean) {
                if (refreshLayout == null) return;
                // Parsed from a string; when the response omits it, the previous page count is
                // kept.
                if (baseBean.totalPage != null) {
                    totalPage = Integer.parseInt(baseBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list; every later page is appended to it.
                if (page == 1) {
                    listBeans.clear();
                    fapiaoListAdapter.notifyDataSetChanged();
                    // A reload from page 1 is a new list, so load-more works again for it.
                    refreshLayout.setNoMoreData(false);
                }
                if (baseBean.dataList != null) {
                    listBeans.addAll(baseBean.dataList);
                }
                fapiaoListAdapter.notifyDataSetChanged();

                // Switches to the no-data view only when the whole accumulated list is empty, not
                // just the latest page.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Same rollback and view guard as onFailure, so both failure paths leave page
                // pointing at the last page that loaded.
                if (page > 1) page--;
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so a recreated view can register again and
        // messages stop reaching a destroyed view.
        EventBus.getDefault().unregister(this);
        // Nulls the bound views, which the network callbacks check for before updating the screen.
        unbinder.unbind();
    }


}
