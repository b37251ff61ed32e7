/*
 * Shows a paged list of past orders fetched from the server, and when one is tapped, posts that
 * order's details as a SendOrderMessageBean on EventBus and finishes the host activity. initView
 * reads itype and duid from the fragment arguments, wires the adapter and the refresh/load-more
 * listener, then loads the first page. getList sends itype, pageNo and duid, and either replaces
 * the list (page 1) or appends to it. The listener and the request callbacks share page and
 * totalPage: load-more increments page before fetching, and a failed or errored request rolls it
 * back.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.HistoryOrderAdapter;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tuikit.tuichat.event.SendOrderMessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HistoryOrderListFra extends CachableFrg {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    HistoryOrderAdapter adapter;
    /**
     * The adapter holds this same list instance, so getList changes it in place and calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * Current page sent as pageNo; it starts at 1 and is reset to 1 on pull-to-refresh.
     */
    private int page = 1;
    /**
     * Last page reported by the server; it defaults to 1, so load-more stops after the first page
     * until a response sets it.
     */
    private int totalPage = 1;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    /**
     * Both come from the fragment arguments and are sent with every list request; an itype of "2"
     * also sets iscustom to "1" on the posted message.
     */
    private String itype;
    private String duid;

    @Override
    protected void initView() {
        itype = getArguments().getString("itype");
        duid = getArguments().getString("duid");
        adapter = new HistoryOrderAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //传递给IM聊天界面
                String zhuangtai = "";
                // Maps the status code to a display label; any code not listed here leaves
                // zhuangtai empty.
                switch (listBeans.get(position).status) {
                    case "10":
                        zhuangtai = "待付款";
                        break;
                    case "11":
                        zhuangtai = "待发货";
                        break;
                    case "12":
                        zhuangtai = "待自提";
                        break;
                    case "13":
                        zhuangtai = "待收货";
                        break;
                    case "14":
                        // For status "14" the label depends on iscore: "0" gives one label, "1" or
                        // "2" another, and any other value leaves it empty.
                        switch (listBeans.get(position).iscore) {
                            case "0":
                                zhuangtai = "待评价";
                                break;
                            case "1":
                            case "2":
                                zhuangtai = "已完成";
                                break;
                        }
                        break;
                    case "15":
                        zhuangtai = "已取消";
                        break;
                    case "16":
                        zhuangtai = "已申请售后";
                        break;
                    case "17":
                        zhuangtai = "售后被驳回";
                        break;
                    case "18":
                        zhuangtai = "已同意售后";
                        break;
                    case "19":
                        zhuangtai = "超时未退货";
                        break;
                    case "20":
                        zhuangtai = "退款已完成";
                        break;
                    case "21":
                        zhuangtai = "退货被驳回";
                        break;
                    case "22":
                        zhuangtai = "平台已介入";
                        break;
                }
                String iscustom = "0";
                if (itype.equals("2")) {
                    iscustom = "1";
                }
                // Every field except the label, iscustom and the constant "0" comes from the
                // tapped item, which sits at the same position in listBeans as in the adapter.
                EventBus.getDefault().post(new SendOrderMessageBean(listBeans.get(position).id, iscustom, listBeans.get(position).orderNo, listBeans.get(position).specImg, listBeans.get(position).status, listBeans.get(position).orderType, "0", listBeans.get(position).prodName, listBeans.get(position).specName, zhuangtai, listBeans.get(position).paramList));
                // The activity is finished right after the post, so each tap sends one event and
                // then leaves the screen.
                getActivity().finish();
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3, load-more at page 3 marks no more data without a
                // request, while at page 2 it moves to 3 and fetches.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page to 1 makes onSuccess clear the list before adding results, and
                // no-more-data is cleared so load-more works again.
                page = 1;
                getList();
                refreshlayout.setNoMoreData(false);

            }
        });

        getList();

    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("itype", itype);
        map.put("pageNo", page + "");
        map.put("duid", duid);
        // The request is asynchronous; every path through the callbacks below ends both the
        // load-more and refresh animations.
        mOkHttpHelper.post_json(getContext(), Url.findMyHisOrdersList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment from onLoadMore so the next load-more retries the same
                // page; page never drops below 1.
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A missing totalPage keeps the previous value; a non-numeric one would make
                // parseInt throw.
                if (resultBean.totalPage != null)
                    totalPage = Integer.parseInt(resultBean.totalPage);

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // A first-page response replaces the list, which covers both the initial load and
                // pull-to-refresh.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                if (null != resultBean.dataList) {
                    listBeans.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();


                // The empty view shows only when the whole list is empty, for example when page 1
                // returns no dataList.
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
                // Same rollback as onFailure, applied when the server reports an error.
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }

}
