/*
 * Shows the user's collected goods as a paged list, with an edit mode for selecting and deleting
 * several items at once. onResume, pull-to-refresh and load-more all set page and call
 * getMyFollowProdList, and each reply writes into listBeans, the list the adapter was built with.
 * A row tap toggles that row's isSelect in edit mode; otherwise it opens the goods detail or shows
 * a notice. Deletion, from one row's button or from tvDelete for all selected rows, goes through
 * delMyCollInfoByids. cbAll, refresh and isSelectAll keep the select-all box and the per-item
 * flags in step.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.GoodsCollectAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchResultFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.ListUtil;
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

/**
 * 商品
 */
public class UserCollectFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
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
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.tvGuanli)
    TextView tvGuanli;
    @BindView(R.id.imSeach)
    ImageView imSeach;

    @BindView(R.id.cbAll)
    CheckBox cbAll;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.llCheck)
    LinearLayout llCheck;
    /**
     * page is the last page requested, counted from 1, and totalPage is the count the server last
     * reported; onLoadMore compares the two to decide whether to fetch again.
     */
    private GoodsCollectAdapter goodsAdapter;
    private int page = 1;
    private int totalPage = 1;

    /**
     * True while the screen is in edit mode; tvGuanli toggles it, and it decides what a row tap
     * does and which type value rows get.
     */
    private boolean isEdit = false;

    /**
     * Mutated in place by loads, deletes and selection changes, each followed by
     * notifyDataSetChanged on goodsAdapter, which was handed this same list in initView.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_collect_user, container, false);

        // Tints the status bar with colorPrimary at alpha 0, on each view creation.
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.colorPrimary), 0);

        // Binding must come before initView, which uses every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();

        goodsAdapter = new GoodsCollectAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(goodsAdapter);
        // Every callback below receives the row position i and reads listBeans.get(i), so the
        // adapter's positions must match this list's order.
        goodsAdapter.setOnItemClickListener(new GoodsCollectAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i) {
                if (isEdit) {
                    // The selection flag flips, and refresh then syncs cbAll: selecting the last
                    // unselected row checks cbAll, and deselecting any row unchecks it.
                    listBeans.get(i).isSelect = !listBeans.get(i).isSelect;
                    goodsAdapter.notifyDataSetChanged();
                    refresh();
                } else {
                    // Only a status of exactly "1" opens the detail screen, with prodId passed
                    // under "id"; any other status shows a one-button notice and nothing else.
                    if (listBeans.get(i).status.equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", listBeans.get(i).prodId);
                        ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                    } else {
                        new NormalDialog(getContext(), "温馨提示", "该商品已下架", "确定", "", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnRightClick() {

                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                }).show();
                    }

                }
            }

            @Override
            public void OnDelateClickListener(int i) {
                // Only OnRightClick, the "确定" button, deletes; it sends a one-element id list, so
                // the reply removes the row locally and does not reload.
                new NormalDialog(mContext, "温馨提示", "取消收藏该商品？", "确定", "取消", true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                List<String> ids = new ArrayList<>();
                                ids.add(listBeans.get(i).id);
                                delMyCollInfoByids(ids);
                            }

                            @Override
                            public void OnLeftClick() {
                            }
                        }).show();

            }

            @Override
            public void OnZhaoClickListener(int i) {
                Bundle bundle = new Bundle();
                // Opens a search result screen for the row's category, with cateName as keyWord,
                // cateId, and type fixed at 1.
                bundle.putString("keyWord", listBeans.get(i).cateName);
                bundle.putString("cateId", listBeans.get(i).cateId);
                bundle.putInt("type", 1);
                ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, a pull at page 3 only shows the no-more-data footer;
                // at page 2 it moves to page 3 and fetches.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getMyFollowProdList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the reply replaces the list instead of appending,
                // and the no-more-data state from an earlier load-more is cleared.
                page = 1;
                getMyFollowProdList();
                refreshLayout.setNoMoreData(false);
            }
        });

        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // refresh() unchecks cbAll when one item is deselected; that must not clear the
                // others, so an uncheck clears only while every item is still selected.
                if (isChecked || isSelectAll()) {
                    setSelect(isChecked);
                }
            }
        });

        tvGuanli.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        inFinish.setOnClickListener(this);
        imSeach.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGuanli:
                // Each tap on tvGuanli switches mode, relabels the button, and shows or hides the
                // llCheck bar with cbAll and tvDelete.
                isEdit = !isEdit;
                if (isEdit) {
                    tvGuanli.setText("完成");
                } else {
                    tvGuanli.setText("管理");
                }

                if (isEdit) {
                    llCheck.setVisibility(View.VISIBLE);
                } else {
                    llCheck.setVisibility(View.GONE);
                }

                // type is "" in edit mode and "0" otherwise, as every load writes it, so the
                // adapter can draw each row for the current mode.
                if (isEdit) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).type = "";
                    }
                } else {
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).type = "0";
                    }
                }
                // Item selections are not cleared when leaving edit mode; they stay set until the
                // next list reply or a cbAll change.
                goodsAdapter.notifyDataSetChanged();

                break;
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.imSeach:
                ActivitySwitcher.startFragment(getActivity(), CollectSeachFra.class);
                break;
            case R.id.tvDelete:
                // Collects the server ids of all selected rows; with none selected it shows a
                // toast and sends nothing.
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).isSelect) {
                        ids.add(listBeans.get(i).id);
                    }
                }

                if (ListUtil.isEmpty(ids)) {
                    ToastUtil.show("请选择要删除的商品");
                    return;
                }

                // Several ids make the delete reply reload from page 1; exactly one id is removed
                // locally instead.
                delMyCollInfoByids(ids);
                break;
        }
    }

    private void getMyFollowProdList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("pageNo", page + "");
        // Values go out as strings; the page size is fixed at 1000 per request.
        map.put("pageSize", "1000");
        mOkHttpHelper.post_json(getContext(), L_Url.getMyFollowProdList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls page back after a failed load-more so the next pull asks for the same page
                // again. Example: page goes 2 to 3, the request fails, and page returns to 2.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

                if (resultBean.totalPage != null) {
                    // totalPage arrives as a string; a null keeps the previous count.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 replaces the whole list and later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    goodsAdapter.notifyDataSetChanged();
                }

                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }

                // Every reply clears all selections and sets type for the current mode, including on
                // rows from earlier pages, and unchecks cbAll. isEdit itself is left unchanged.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).isSelect = false;
                    listBeans.get(i).type = isEdit ? "" : "0";
                }

                cbAll.setChecked(false);
                goodsAdapter.notifyDataSetChanged();

                // The empty view and the list swap visibility on the final size, after any page is
                // merged.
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
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    private void delMyCollInfoByids(List<String> ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // ids goes into the JSON body as a list, next to the uid.
        params.put("ids", ids);

        mOkHttpHelper.post_json(getContext(), L_Url.delMyCollInfoByids, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // With one id the matching row is removed locally, without a new request. With
                // more ids the list reloads from page 1, which also resets selections and cbAll.
                if (ids.size() == 1) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (ids.contains(listBeans.get(i).id)) {
                            listBeans.remove(i);
                        }
                    }
                    goodsAdapter.notifyDataSetChanged();
                    // Only llNoData is shown here; the list's own visibility is left as it was.
                    if (listBeans.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    page = 1;
                    refreshLayout.setNoMoreData(false);
                    getMyFollowProdList();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Runs when cbAll is checked, and when it is unchecked while every item is selected. That
     * includes the setChecked calls in refresh() and in the list reply.
     */
    private void setSelect(boolean isSelect) {
        // Sets every item's flag to the same value and redraws, whatever each flag was before.
        for (int i = 0; i < listBeans.size(); i++) {
            if (isSelect) {
                listBeans.get(i).isSelect = true;
            } else {
                listBeans.get(i).isSelect = false;
            }
        }
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, for example after returning from the detail or
        // search screen.
        page = 1;
        refreshLayout.setNoMoreData(false);
        getMyFollowProdList();
    }

    /**
     * Called after each row toggle in edit mode; setChecked fires cbAll's listener, whose guard
     * decides whether the other items change.
     */
    private void refresh() {
        if (isSelectAll()) {
            cbAll.setChecked(true);
        } else {
            cbAll.setChecked(false);
        }
    }

    /**
     * Returns true only when no item has isSelect false, so an empty list counts as fully
     * selected.
     */
    private boolean isSelectAll() {
        for (int i = 0; i < listBeans.size(); i++) {
            if (!listBeans.get(i).isSelect) {
                return false;
            }
        }
        return true;
    }
}
