/*
 * Shows a paged list of followed entries inside a pull-to-refresh layout, each treated as a user
 * or a shop depending on whether its shopId is empty. getFollowCustList is the single loader: it
 * sends the page, a size of 10 and the search term, replaces the rows on page 1, appends them on
 * later pages, and switches between the list and the no-data view. Pull-down, load-more, a search
 * event and a successful unfollow each either reset or advance page before calling it. Tapping a
 * row opens that user's or shop's page, while a delete tap or a long press asks for confirmation
 * and then posts the unfollow request.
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
import com.dorrivik.baiyiduo.adapter.GuanzhuAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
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

public class GuanzhuFra extends TitleFragment implements View.OnClickListener{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    private GuanzhuAdapter guanzhuAdapter;
    /**
     * Rows shown by the adapter. The adapter is handed this list, so every change below is
     * followed by notifyDataSetChanged, and it is cleared only when a page-1 response arrives.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page of the last request. It is advanced before a load-more request and stepped back
     * if that request fails, so after a failure it names the last page that loaded.
     */
    private int page=1;
    /**
     * Page count from the last successful response. Starting at 1 means load-more stops at once
     * until a response reports more pages; for example, totalPage 3 allows requests for pages 2
     * and 3.
     */
    private int totalPage=1;
    /**
     * Search term sent as the name parameter. It stays null until the first search event and is
     * kept for later refreshes and load-more calls.
     */
    private String seach;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // skipped while it is still active; onDestroyView undoes it.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        guanzhuAdapter = new GuanzhuAdapter(getContext(),listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(guanzhuAdapter);

        guanzhuAdapter.setOnItemClickListener(new GuanzhuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // An entry with no shopId is treated as a user and opened by its id; otherwise the
                // shop page is opened with its shopId.
                if (StringUtil.isEmpty(listBeans.get(position).shopId)){
                    Bundle bundle = new Bundle();
                    bundle.putString("uid",listBeans.get(position).id);
                    ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class,bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId",listBeans.get(position).shopId);
                    ActivitySwitcher.startFragment(getActivity(), ShopFra.class,bundle);
                }
            }

            /**点击删除关注*/
            @Override
            public void OnDelateClickListener(int i) {
                // The name in the confirmation text follows the same user-or-shop rule as the
                // click handler.
                String name = "";
                if (StringUtil.isEmpty(listBeans.get(i).shopId)){
                    name=listBeans.get(i).uname;
                }else{
                    name=listBeans.get(i).shopName;
                }
                new NormalDialog(mContext, "温馨提示", "确定取消关注"+name+"？", "确定", "取消",true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        // Position i is read again when the button is pressed, and the user or
                        // shop request is chosen by shopId, as above.
                        if (StringUtil.isEmpty(listBeans.get(i).shopId)){
                            saveCustFollow(listBeans.get(i).id);
                        }else {
                            saveShopFollow(listBeans.get(i).shopId);
                        }
                    }
                }).show();
            }

            /**长按删除关注*/
            @Override
            public void OnLongClickListener(int i) {
                // A long press shows the same confirmation and sends the same request as the
                // delete tap.
                String name = "";
                if (StringUtil.isEmpty(listBeans.get(i).shopId)){
                    name=listBeans.get(i).uname;
                }else{
                    name=listBeans.get(i).shopName;
                }
                new NormalDialog(mContext, "温馨提示", "确定取消关注"+name+"？", "确定", "取消",true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                if (StringUtil.isEmpty(listBeans.get(i).shopId)){
                                    saveCustFollow(listBeans.get(i).id);
                                }else {
                                    saveShopFollow(listBeans.get(i).shopId);
                                }
                            }
                        }).show();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With totalPage 3, at page 3 no request is made and the footer is told there is
                // no more data; at page 2 the page becomes 3 and is fetched.
                if (page>=totalPage){
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                page+=1;
                getFollowCustList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts from page 1, and the page-1 response then replaces all rows.
                page=1;
                getFollowCustList();
                refreshlayout.setNoMoreData(false);//恢复上拉状态
            }
        });
        getFollowCustList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = false)
    public void senmessage(SendmessageBean messageBean){
        if (messageBean.type.equals("联系人搜索")){
            seach = messageBean.content;
            page=1;
            getFollowCustList();
        }
    }
    @Override
    public void onClick(View v) {

    }

    /**关注用户*/
    private void saveCustFollow(String id) {
        // Sent with the row's id as uid. On success, autoRefresh drives the onRefresh path and
        // reloads from page 1. On error nothing happens and the row stays.
        Map<String ,Object> map = new HashMap<>();
        map.put("uid",id);

        mOkHttpHelper.post_json(getContext(), L_Url.saveCustFollow, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {


            }
        });


    }

    /**关注商家*/
    private void saveShopFollow(String shopId) {
        // Same pattern as saveCustFollow, keyed by shopId instead of uid.
        Map<String ,Object> map = new HashMap<>();
        map.put("shopId",shopId);

        mOkHttpHelper.post_json(getContext(), L_Url.saveShopFollow, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {


            }
        });

    }

    /**获取关注用户的列表*/
    private void getFollowCustList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String ,Object> map = new HashMap<>();
        // userId comes from the base fragment. pageNo and pageSize are sent as strings, with 10
        // rows per page.
        map.put("uid",userId);
        map.put("pageNo",""+page);
        map.put("pageSize","10");
        map.put("name",seach);

        mOkHttpHelper.post_json(getContext(), L_Url.getFollowCustList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // On failure or error the indicators stop and the rows stay as they were. A failed
                // later page is stepped back, so the next load-more asks for it again.
                if (page>1) page-=1;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // A missing totalPage keeps the previous count. Any value present must be a
                // decimal integer string for parseInt.
                if(bean.totalPage!=null) {
                    totalPage = Integer.parseInt(bean.totalPage);
                }

                // Both indicators are stopped because the same callback serves both refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 replaces the rows and later pages append; for example, page 2 adds up to
                // 10 rows below the first 10.
                if (page == 1) {
                    listBeans.clear();
                    guanzhuAdapter.notifyDataSetChanged();
                }
                // A null dataList adds nothing, so an empty page 1 leaves the list empty and shows
                // the no-data view below.
                if (bean.dataList != null)
                    listBeans.addAll(bean.dataList);

                guanzhuAdapter.notifyDataSetChanged();

                if (listBeans.size()==0){
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same handling as onFailure, for a response that arrived but is reported as an
                // error.
                if (page>1) page-=1;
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

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so search events are not received while there
        // is no view.
        EventBus.getDefault().unregister(this);
    }
}
