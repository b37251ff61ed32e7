/*
 * Shows one shop's videos in a two-column grid, loaded from L_Url.getShopVideoList ten at a time
 * for the shop id in AppConsts.jinrushopId and filtered by search text that arrives over EventBus.
 * Resume, pull-to-refresh and each search event set page to 1 before calling getShopVideoList, and
 * load-more advances page only while it is below totalPage. The callback checks that the view
 * still exists, replaces or appends items, and switches to the empty state when nothing is loaded.
 * Tapping an item opens TiktokPlayAct, tapping the icon opens UserVideoFra, and deleting goes
 * through a confirmation dialog and then delMyVideo.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ShopVideoAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.video.TiktokPlayAct;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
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

public class ShopItemVideoFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;
    /**
     * The adapter holds this same list instance, and the list is also passed to TiktokPlayAct when
     * an item is tapped.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private ShopVideoAdapter shopVideoAdapter;
    /**
     * One-based page last requested; a failed request lowers it again so the next load-more
     * repeats that page.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Search text sent as "content"; it stays null until a "shopseach" event sets it.
     */
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shop_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopVideoAdapter = new ShopVideoAdapter(getContext(), listBeans);
        recyclerView.setAdapter(shopVideoAdapter);
        shopVideoAdapter.setOnItemClickListener(new ShopVideoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Hands the player the tapped position, the loaded list and the current page
                // number, together with the shop id and the user id.
                TiktokPlayAct.start(getContext(), position, listBeans, page, 2, "", AppConsts.jinrushopId, "1",userId);
            }

            @Override
            public void OnDelateClickListener(int firstPosition) {
                // Nothing is deleted unless the right-hand button is pressed; the left-hand button
                // only closes the dialog.
                new NormalDialog(mContext, "温馨提示", "确认删除该视频？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        // Uses the position captured when the dialog opened, both to read the
                        // video id and, after success, to remove the entry.
                        delMyVideo(listBeans.get(firstPosition).id,firstPosition);
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
            }

            @Override
            public void OnIconClickListener(int position) {
                Bundle bundle1 = new Bundle();
                // Opens the profile video screen of the uid stored on the tapped item.
                bundle1.putString("uid", listBeans.get(position).uid);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle1);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getShopVideoList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getShopVideoList();
                refreshLayout.setNoMoreData(false);
            }
        });

    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean bean) {
         // Only "shopseach" is handled here, so category events have no effect on videos. The
         // footer is reset here because getShopVideoList does not reset it itself.
         if (bean.type.equals("shopseach")) {
            content = bean.content;
            page = 1;
            getShopVideoList();
            refreshLayout.setNoMoreData(false);
        }
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * 删除我的视频
     */
    private void delMyVideo(String videoId, int position) {
        // Sends the user id and video id. On success it shows the server's msg and removes the
        // entry locally without reloading, so totalPage and the loaded pages keep their old
        // values; the empty onError leaves the list unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("videoId",videoId);
        mOkHttpHelper.post_json(getContext(), L_Url.delMyVideo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                ToastUtil.show(bean.msg);
                listBeans.remove(position);
                shopVideoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
    /**
     * 商城视频列表
     */
    private void getShopVideoList() {
        // Unlike the product list request, this one never clears the footer's no-more-data state;
        // each caller that starts from page 1 does that itself.
        Map map = new HashMap();
        map.put("uid", userId);
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        map.put("shopId", AppConsts.jinrushopId);
        map.put("content", content);
        mOkHttpHelper.post_json(getContext(), L_Url.getShopVideoList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (page > 1) {
                    page--;
                }
                // page is rolled back even when the view is already gone; a null refreshLayout
                // means the bindings have been cleared and no view is left to update.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Once the view is destroyed, a late response is dropped entirely, so neither the
                // list nor totalPage changes.
                if (refreshLayout == null) {
                    return;
                }
                if (bean.totalPage != null) {
                    totalPage = Integer.parseInt(bean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The first page replaces the old items and later pages append to them.
                if (page == 1) {
                    listBeans.clear();
                    shopVideoAdapter.notifyDataSetChanged();
                }
                if (bean.dataList != null) {
                    listBeans.addAll(bean.dataList);
                }
                shopVideoAdapter.notifyDataSetChanged();
                // For example, deleting the last remaining video does not reach this check,
                // because only a list load updates the empty state.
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
                if (page > 1) {
                    page--;
                }
                if (refreshLayout == null) {
                    return;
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
        // Every resume reloads with the current search text from the first page.
        page = 1;
        getShopVideoList();
        // Clears the no-more-data state so load-more works again after returning to the screen.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView; after unbind, callbacks see refreshLayout as
        // null and return early.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


}
