/*
 * Shows system messages in a paged pull-to-refresh list, lets the user delete one after a
 * confirmation dialog, and on tap reports the message as read before opening a screen chosen by
 * the message's cate value. Pages of ten are fetched into listBeans, which is handed to
 * XitongAdapter; page and totalPage track where paging stands, and page 1 replaces the rows while
 * later pages append. Some cate values first ask the server for the user's own application record
 * and open either a detail screen or a submission screen, depending on the answer. The fragment
 * registers with EventBus when its view is built and unregisters when the view is destroyed, and
 * any MessageEvent closes the hosting activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorrivik.baiyiduo.adapter.XitongAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.MessageEvent;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.hhr.HehuorenFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.HhscFailFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.HhscOkFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.HhscSuccessFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.PushHhscFra;
import com.dorrivik.baiyiduo.ui.fragment.hyzx.ZixunDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.order.FapiaoDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailMcFra;
import com.dorrivik.baiyiduo.ui.fragment.order.TGFapiaoDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baiyiduo.ui.fragment.user.BaozhengListFra;
import com.dorrivik.baiyiduo.ui.fragment.user.CharterFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShouzhiFra;
import com.dorrivik.baiyiduo.ui.fragment.user.SpotFra;
import com.dorrivik.baiyiduo.ui.fragment.user.TixianListFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserPopularizeOpenVipFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ZizhiListFra;
import com.dorrivik.baiyiduo.ui.fragment.wl.WuliuGsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.ylr.PushYlrFra;
import com.dorrivik.baiyiduo.ui.fragment.ylr.YlrDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.yqh.PushYqhFra;
import com.dorrivik.baiyiduo.ui.fragment.yqh.YqhDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.yyg.PushYiYuanFra;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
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
 * 系统消息
 */

public class XitongMessageFra extends TitleFragment implements View.OnClickListener {

   
    /**
     * The views below are filled in by ButterKnife.bind in onCreateView, so they are null before
     * that call; after each successful load exactly one of llNoData and recyclerView is left
     * visible.
     */
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private XitongAdapter xitongAdapter;

    /**
     * Item and delete callbacks index into this list by adapter position, and every change made to
     * it here is followed by notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();


    /**
     * page is 1-based and names the last page requested; totalPage starts at 1, so load-more stops
     * at once until a response reports more pages.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come before initView, because initView configures recyclerView and
        // refreshLayout.
        rootView = inflater.inflate(R.layout.layout_recyclerview_space, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // This pairs with the unregister in onDestroyView; EventBus rejects a second register of
        // the same subscriber, so both calls must stay in these matching view lifecycle callbacks.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xitongAdapter = new XitongAdapter(getContext(), listBeans);
        recyclerView.setAdapter(xitongAdapter);


        xitongAdapter.setOnItemClickListener(new XitongAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // The position indexes listBeans directly; nothing opens unless the read request
                // succeeds, because navigation runs in its success callback.
                userReadMessage(listBeans.get(position));
            }

            @Override
            public void OnDelateClickListener(int firstPosition) {
                // Deletion starts only from the right-hand button; the left button just lets the
                // dialog go.
                NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "确认删除该条消息吗？", "确定", "取消", true);
                dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        // firstPosition is captured when the delete icon is tapped, and
                        // delMsgInfoById uses it again after the server replies to remove that
                        // same row.
                        delMsgInfoById(listBeans.get(firstPosition).id, firstPosition);
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with page 2 and totalPage 2 no request is sent and the footer is
                // switched to its no-more-data state.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page is advanced before the request; the failure and error callbacks step it
                // back, so a failed load-more asks for the same page next time.
                page++;
                getUserSysMessageList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear the list, and clearing the
                // no-more-data flag turns load-more back on after it was switched off.
                page = 1;
                getUserSysMessageList();
                refreshLayout.setNoMoreData(false);
            }
        });

    }


    @Override
    public void onClick(View v) {
        // No view id has a case here, so each click reaches default and does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * Marks the message as read, then opens the page that matches its cate.
     */
    private void userReadMessage(L_DataListBean bean) {

        Map<String, Object> map = new HashMap<>();
        // userId is the inherited field, and id identifies the message being marked as read.
        map.put("uid", userId);
        map.put("id", bean.id);

        mOkHttpHelper.post_json(getContext(), L_Url.userReadMessage, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                Bundle bundle = new Bundle();
                // cate is matched as a string, so it must be non-null for the switch; any value
                // not listed goes to default, which opens conUrl in WebFra.
                switch (bean.cate) {
                    case "29":
                    case "30":
                        bundle.putString("shopId", AppConsts.shopId);
                        bundle.putString("isMy", "0");
                        // The user id here is read from shared preferences under "uid", with null
                        // when nothing is stored, not from the userId field.
                        bundle.putString("userId", SharePrefUtil.getString(getActivity(), "uid", null));
                        ActivitySwitcher.startFragment(getActivity(), SpotFra.class, bundle);
                        break;

                    case "32":
                    case "33":
                        // Cases that call a get…Info method decide their destination only after
                        // that second request returns.
                        getFlowerMarketApplyInfo();
                        break;

                    case "34":
                    case "35":
                        getMYWlgsInfo();
                        break;

                    case "3":
                    case "4":
                        ActivitySwitcher.startFragment(getActivity(), CharterFra.class);
                        break;
                    case "5":
                    case "6":
                        ActivitySwitcher.startFragment(getActivity(), HehuorenFra.class);
                        break;
                    case "7":
                    case "8":
                        ActivitySwitcher.startFragment(getActivity(), BaozhengListFra.class);
                        break;
                    case "9":
                    case "10":
                        getMYYlrInfo();
                        break;
                    case "11":
                    case "12":
                        getMYYqhInfo();
                        break;

                    case "13":
                    case "14":
                        // Unlike the other branches, this one takes linkId from the read-message
                        // response rather than the list item, and stores it in
                        // AppConsts.jinrushopId before the screen starts.
                        AppConsts.jinrushopId = resultBean.linkId;
                        ActivitySwitcher.startFragment(getActivity(), ZizhiListFra.class);
                        break;

                    case "15":
                    case "16":
                        // itype "1" serves cate 15 and 16, and "2" serves 17 and 18; the same
                        // itype is sent to the server and also decides the extras passed on.
                        getMYlyyyInfo("1");
                        break;
                    case "17":
                    case "18":
                        getMYlyyyInfo("2");
                        break;

                    case "19":
                    case "20":
                        ActivitySwitcher.startFragment(getActivity(), TixianListFra.class);
                        break;

                    case "21":
                    case "22":
                        ActivitySwitcher.startFragment(getActivity(), UserPopularizeOpenVipFra.class);
                        break;

                    case "23":
                        // The message text is passed along as it is, with no further request; date
                        // travels under the key "time".
                        bundle.putString("title", bean.title);
                        bundle.putString("content", bean.content);
                        bundle.putString("time", bean.date);
                        ActivitySwitcher.startFragment(getActivity(), FkhfFra.class, bundle);
                        break;

                    case "25":
                    case "36":
                        // An empty or null linkId leaves cate 25 and 36 with no screen opened,
                        // even though the message was already marked as read.
                        if (!TextUtils.isEmpty(bean.linkId)) {

                            // TextUtils.equals is null-safe, so a null orderType takes the else
                            // branch; only orderType "2" opens OrderDetailMcFra, and that branch
                            // leaves orderType out of the bundle.
                            if (TextUtils.equals("2", bean.orderType)) {

                                bundle.putString("orderId", bean.linkId);
                                ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);

                            } else {

                                bundle.putString("orderId", bean.linkId);
                                bundle.putString("orderType", bean.orderType);
                                ActivitySwitcher.startFragment(getActivity(), OrderDetailFra.class, bundle);
                            }
                        }
                        break;
                    case "31":
                        ActivitySwitcher.startFragment(getActivity(), ShouzhiFra.class);
                        break;

                    case "37":
                        bundle.putString("orderId", bean.linkId);
                        ActivitySwitcher.startFragment(getActivity(), TGFapiaoDetailFra.class, bundle);
                        break;
                    case "38":
                        bundle.putString("id", bean.linkId);
                        ActivitySwitcher.startFragment(getActivity(), ZixunDetailFra.class, bundle);
                        break;
                    case "100":
                    case "101":
                        // mm must be non-null here; "1" passes only orderId, and any other value,
                        // for example "0", also adds type as the string "1", all to the same
                        // FapiaoDetailFra.
                        if (bean.mm.equals("1")) {
                            bundle.putString("orderId", bean.linkId);
                            ActivitySwitcher.startFragment(getActivity(), FapiaoDetailFra.class, bundle);
                        } else {
                            bundle.putString("orderId", bean.linkId);
                            bundle.putString("type", "1");
                            ActivitySwitcher.startFragment(getActivity(), FapiaoDetailFra.class, bundle);
                        }

                        break;
                    case "102":
                    case "103":
                        // Cate 102 and 103 follow the same mm rule and extras as 100 and 101.
                        if (bean.mm.equals("1")) {
                            bundle.putString("orderId", bean.linkId);
                            ActivitySwitcher.startFragment(getActivity(), FapiaoDetailFra.class, bundle);
                        } else {
                            bundle.putString("orderId", bean.linkId);
                            bundle.putString("type", "1");
                            ActivitySwitcher.startFragment(getActivity(), FapiaoDetailFra.class, bundle);
                        }

                        break;

                    default:
                        // type is stored with putInt here but with putString in the invoice
                        // branches; Bundle keeps the two kinds apart, so the receiving screen must
                        // read it with the matching getter.
                        bundle.putString("url", bean.conUrl);
                        bundle.putString("title", bean.title);
                        bundle.putString("time", bean.date);
                        bundle.putInt("type", 1);

                        ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                        break;
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    //物流公司申请
    private void getMYWlgsInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The request body is empty; whose record comes back is decided on the server side.
        mOkHttpHelper.post_json(getContext(), Url.getMYWlgsInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {

                Bundle bundle = new Bundle();
                // The result's id, status and refund are copied into the bundle unchanged,
                // together with type 1.
                bundle.putString("id", bean.result.id);
                bundle.putString("status", bean.result.status);
                bundle.putString("refund", bean.result.refund);
                bundle.putInt("type", 1);
                ActivitySwitcher.startFragment(getContext(), WuliuGsDetailFra.class, bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    //获取花市信息
    private void getFlowerMarketApplyInfo() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getActivity(), Url.getFlowerMarketApplyInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Status "3" opens the failure screen with the server's info text, "2" the ok
                // screen, "1" the success screen with that status, and "0" the submission screen;
                // any other value opens nothing.
                if (TextUtils.equals("3", bean.result.status)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("info", bean.result.info);
                    ActivitySwitcher.startFragment(getActivity(), HhscFailFra.class, bundle);
                } else if (bean.result.status.equals("2")) {
                    ActivitySwitcher.startFragment(getActivity(), HhscOkFra.class);
                } else if (bean.result.status.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("status", bean.result.status);
                    ActivitySwitcher.startFragment(getActivity(), HhscSuccessFra.class, bundle);
                } else if (bean.result.status.equals("0")) {
                    ActivitySwitcher.startFragment(getActivity(), PushHhscFra.class);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    private void getMYlyyyInfo(String itype) {
        Map<String, Object> map = new HashMap<>();
        map.put("itype", itype);
        mOkHttpHelper.post_json(getContext(), Url.getMYlyyyInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // A record counts as existing only when result is non-null and its id is
                // non-empty; otherwise the submission screen opens.
                if (bean.result != null
                        && StringUtil.isNoEmpty(bean.result.id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.result.id);
                    bundle.putString("status", bean.result.status);
                    bundle.putString("refund", bean.result.refund);
                    bundle.putInt("type", 1);
                    bundle.putString("itype", itype);
                    ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    // Only itype "2" adds type 1 to the submission screen's bundle; itype "1"
                    // passes an empty bundle.
                    if (TextUtils.equals("2", itype)) {
                        bundle.putInt("type", 1);
                    }
                    ActivitySwitcher.startFragment(getActivity(), PushYiYuanFra.class, bundle);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void getMYYqhInfo() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getMYYqhInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The same existence test as the other lookups picks between the detail screen and
                // the submission screen.
                if (bean.result != null && StringUtil.isNoEmpty(bean.result.id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.result.id);
                    bundle.putString("status", bean.result.status);
                    bundle.putInt("type", 1);

                    ActivitySwitcher.startFragment(act, YqhDetailFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), PushYqhFra.class);
                }
                // finishSelf runs after either branch has started its screen, so this lookup,
                // unlike the others here, also closes the activity hosting the list.
                act.finishSelf();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void getMYYlrInfo() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getMYYlrInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // A found record sends only its id and type 1; status is not passed, unlike the
                // other detail lookups.
                if (bean.result != null
                        && StringUtil.isNoEmpty(bean.result.id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.result.id);
                    bundle.putInt("type", 1);
                    ActivitySwitcher.startFragment(act, YlrDetailFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), PushYlrFra.class);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    private void delMsgInfoById(String msgId, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("msgId", msgId);
        mOkHttpHelper.post_json(getContext(), Url.delMsgInfoById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {

                // The row is removed only after the server confirms; on error the list is left as
                // it was.
                listBeans.remove(position);
                xitongAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void getUserSysMessageList() {
        // Values are sent as strings; for example, page 3 is sent as pageNo "3" with pageSize
        // "10".
        Map map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", page + "");
        mOkHttpHelper.post_json(getContext(), L_Url.getUserSysMessageList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // On failure the indicators stop, a load-more page number steps back so the same
                // page is requested again, and the list keeps what it already had.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {

                // totalPage arrives as a string and keeps its previous value when absent;
                // Integer.parseInt throws on any value that is not a whole number.
                if (bean.totalPage != null) {
                    totalPage = Integer.parseInt(bean.totalPage);
                }

                // Both indicators are stopped whichever of refresh, load-more or onResume started
                // the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 clears the old rows so that refresh and onResume replace the list; later
                // pages are appended after the existing rows.
                if (page == 1) {
                    listBeans.clear();
                    xitongAdapter.notifyDataSetChanged();
                }

                // A null dataList adds nothing, but the adapter update and the empty-state check
                // below still run.
                if (bean.dataList != null) {
                    listBeans.addAll(bean.dataList);
                }
                xitongAdapter.notifyDataSetChanged();

                // For example, a first page with no items shows llNoData and hides the list, while
                // a later empty page leaves the earlier rows visible.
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
                // On an error response the indicators stop, a load-more page number steps back so
                // the same page is requested again, and the list keeps what it already had.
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

    @Override
    public void onResume() {
        super.onResume();

        // The list reloads from page 1 every time the screen returns to the foreground, so the
        // first page replaces the rows already shown.
        page = 1;
        getUserSysMessageList();
        // Clearing the flag here lets load-more work again after an earlier visit reached the last
        // page.
        refreshLayout.setNoMoreData(false);
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread; the event's contents are not read, so
     * any MessageEvent closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent event) {

        act.finishSelf();
    }


    @Override
    public String getTitleName() {
        return "系统消息";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, no MessageEvent reaches the fragment until onCreateView registers it again.
        EventBus.getDefault().unregister(this);
    }


}
