/*
 * Shows a paged list of evaluations for the shop in AppConsts.jinrushopId, with summary counts and
 * a reply action on each item. The fields page, totalPage, content and mList are shared state.
 * onResume, pull-to-refresh, an EventBus "shopseach" message and a sent reply all reset page to 1
 * and call getShopEvalList; load-more raises page only while it is below totalPage. On success, a
 * page-1 response replaces the list and summary counts, and later pages are appended. On failure
 * or error, page is stepped back. The fragment registers on EventBus in initView and unregisters
 * in onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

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
import com.dorrivik.baiyiduo.adapter.ShopEvaluateAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.view.EditDialog;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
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

/*店铺评价*/
public class ShopItemEvaluateFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.ryEvaluate)
    RecyclerView ryEvaluate;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    Unbinder unbinder;
    @BindView(R.id.tvJiaoyi)
    TextView tvJiaoyi;
    @BindView(R.id.tvPingjia)
    TextView tvPingjia;
    @BindView(R.id.tvPingfen)
    TextView tvPingfen;
    /**
     * The adapter is built on this same list instance, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<L_DataListBean> mList = new ArrayList<>();
    private ShopEvaluateAdapter shopEvaluateAdapter;
    /**
     * 1-based page number sent as pageNo; lowered again when a request fails.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more does nothing until a response supplies the real total.
     */
    private int totalPage = 1;
    /**
     * Search text sent as the content filter; it stays null until a "shopseach" message sets it,
     * and each reload keeps the last value.
     */
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shop_item_evaluate, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The check stops a second register call, which EventBus rejects for an object that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ryEvaluate.setLayoutManager(new LinearLayoutManager(getContext()));
        shopEvaluateAdapter = new ShopEvaluateAdapter(getContext(), mList);
        ryEvaluate.setAdapter(shopEvaluateAdapter);
        shopEvaluateAdapter.setOnItemClickListener(new ShopEvaluateAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(final int FirstPosition) {
                EditDialog mEditDialog = new EditDialog(mContext, "回复", "确定", "取消", true, true);
                mEditDialog.setOnButtonClickListener(new EditDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }
                    @Override
                    public void OnRightClick(String content) {
                        // The reply type is "1" when the item has no huiInfo yet and "2" when it
                        // already has one.
                        if (StringUtil.isEmpty(mList.get(FirstPosition).huiInfo)){
                            saveEvalShopHuiInfo(mList.get(FirstPosition).id,content,"1");
                        }else {
                            saveEvalShopHuiInfo(mList.get(FirstPosition).id,content,"2");
                        }
                    }
                });
                mEditDialog.show();
            }

            @Override
            public void OnItemDingdanClickListener(int position) {
                Bundle bundle = new Bundle();
                // Routing by itype: "1", or an itype that StringUtil.isEmpty reports as empty,
                // opens GoodsDetailFra; "2" and "3" open YygGoodsDetailFra; any other value opens
                // nothing.
                if (!StringUtil.isEmpty(mList.get(position).itype)) {
                    switch (mList.get(position).itype) {
                        case "1":
                            bundle.putString("id", mList.get(position).prod.prodId);
                            ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                            break;
                        case "2":
                            bundle.putString("id", mList.get(position).prod.prodId);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                            break;
                        case "3":
                            bundle.putString("id", mList.get(position).prod.prodId);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                            break;
                    }
                } else {
                    bundle.putString("id", mList.get(position).prod.prodId);
                    ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                }
            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getShopEvalList();
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, page 3 only marks no more data, while page 2 becomes
                // 3 and fetches that page.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getShopEvalList();
                }
            }
        });
    }

    /**
     * Runs on the main thread, so it can touch smart directly; other message types are ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean bean) {
        if (bean.type.equals("shopseach")) {
            content = bean.content;
            page = 1;
            smart.setNoMoreData(false);
            getShopEvalList();
        }
    }

    //店铺对评价进行回复
    private void saveEvalShopHuiInfo(String id,String content,String itype) {
        Map map = new HashMap();
        map.put("uid", userId);
        map.put("id", id);
        map.put("itype", itype);
        map.put("content", content);
        mOkHttpHelper.post_json(getContext(), L_Url.saveEvalShopHuiInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean mBaseBean) {
                ToastUtil.show(mBaseBean.msg);
                // Reloading from page 1 replaces the list, so the new reply shows and the summary
                // counts refresh.
                page = 1;
                getShopEvalList();
            }
        });
    }

    //查询店铺的评论
    private void getShopEvalList() {
        Map map = new HashMap();
        map.put("uid", userId);
        map.put("pageNo", page + "");
        // Page size is fixed at 10, and totalPage from the server is counted against that size.
        map.put("pageSize", "10");
        map.put("shopId", AppConsts.jinrushopId);
        map.put("content", content);
        mOkHttpHelper.post_json(getContext(), L_Url.getShopEvalList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls back the increment made by load-more, so the next load-more retries the
                // same page; for example, a failed page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                }
                // smart is null once the bindings are cleared, which means the view is gone and
                // nothing is left to update.
                if (smart == null) {
                    return;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean mBaseBean) {
                if (smart == null) {
                    return;
                }
                if (mBaseBean.totalPage != null) {
                    totalPage = Integer.parseInt(mBaseBean.totalPage);
                }
                smart.finishLoadMore();
                smart.finishRefresh();
                // Only the first page carries the shop's summary counts into the header; that page
                // also replaces the list instead of appending.
                if (page == 1) {
                    tvJiaoyi.setText(mBaseBean.result.jyNum);
                    tvPingjia.setText(mBaseBean.result.pjNum);
                    tvPingfen.setText(mBaseBean.result.zongNum);
                    mList.clear();
                    shopEvaluateAdapter.notifyDataSetChanged();
                    // A reload from page 1 is a new list, so load-more works again for it.
                    smart.setNoMoreData(false);
                }
                if (mBaseBean.dataList!=null){
                    mList.addAll(mBaseBean.dataList);
                }
                shopEvaluateAdapter.notifyDataSetChanged();
                // Shows the empty-state layout whenever the whole list is empty after this
                // response.
                if (mList.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    ryEvaluate.setVisibility(View.GONE);
                } else {
                    ryEvaluate.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (page > 1) {
                    page--;
                }
                if (smart == null) {
                    return;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here, not in initView, and it repeats on every resume, for
        // example when returning from a goods detail screen.
        page = 1;
        smart.setNoMoreData(false);
        getShopEvalList();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {

    }
}
