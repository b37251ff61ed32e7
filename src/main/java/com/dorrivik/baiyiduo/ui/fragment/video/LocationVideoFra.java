/*
 * Shows a two-column grid of videos filtered by province, city and region, taken from the fragment
 * arguments and shown joined in the title. getList posts the three filters and the page number.
 * Its success callback replaces the list on page 1 and appends on later pages, so page, totalPage
 * and list are state shared by the refresh/load-more listener, the area picker and the request
 * callbacks. Tapping a cell opens the player with the same list and filters. Tapping the user area
 * opens that user's video page. Tapping the title opens an area picker that resets to page 1 and
 * reloads.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.UserDialogShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.video.adapter.VideoListAdapter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class LocationVideoFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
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
    Unbinder unbinder;

    /**
     * The three area filters start as the argument values. When the picker confirms, they are
     * replaced, with null or empty values turned into "".
     */
    private String sprovince, scity, sregion;
    /**
     * This list belongs to the fragment and is handed to the adapter, so it is changed in place
     * and followed by notifyDataSetChanged rather than replaced.
     */
    private List<DataListBean> list = new ArrayList<>();
    private VideoListAdapter adapter;
    /**
     * page is the page last requested, starting at 1; totalPage comes from the server and caps
     * load-more.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_vide_location, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments are required here, since getArguments() returning null would throw before
        // any view is set up.
        sprovince = getArguments().getString("sprovince");
        scity = getArguments().getString("scity");
        sregion = getArguments().getString("sregion");

        tvTitle.setText(sprovince + scity + sregion);

        act.hindNaviBar();
        ivBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new VideoListAdapter(list);
        recyclerView.setAdapter(adapter);

        // The player gets the whole loaded list, the tapped position, the current page and the
        // three area filters, through its region entry point.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TiktokPlayAct.start(getContext(), position, list, page, sprovince, scity, sregion);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.llUser) {
                Bundle bundle = new Bundle();
                // The child-click position indexes the same list the adapter shows, so uid comes
                // from the tapped item.
                bundle.putString("uid", list.get(position).uid);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pulls at page 1 and 2 load pages 2 and 3, while a
                // pull at page 3 only marks no more data and sends nothing.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, and the success callback then clears the old rows
                // before adding the new ones.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);//恢复上拉状态
            }
        });

        getList();

    }

    private void getList() {
        // A fresh first page re-enables load-more that an earlier pull may have switched off.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sprovince", sprovince);
        map.put("scity", scity);
        map.put("sregion", sregion);
        // The page number is sent as a string.
        map.put("pageNo", page + "");
        mOkHttpHelper.post_json(getContext(), Url.qryVideoListContent, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // This ends the refresh and load-more indicators and steps back a failed load-more
                // page; the list is left unchanged.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage keeps its previous value when the response omits it.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces earlier results; later pages append to them.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // An empty list swaps the grid for the no-data view, and rows swap it back.
                if (list.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure: a failed load of page 3 sets page back to 2, so the
                // next pull asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                act.finishSelf();
                break;
            case R.id.tvTitle:
                // The picker is seeded with the current title text. On confirm, the title shows
                // "全国" when all three filters are empty, else the three values joined.
                new UserDialogShopFra().setConfirm(tvTitle.getText().toString(), "0", new UserDialogShopFra.OnConfirmClick() {
                    @Override
                    public void onConform(String sprovince, String scity, String sregion) {
                        LocationVideoFra.this.sprovince = sprovince;
                        LocationVideoFra.this.scity = scity;
                        LocationVideoFra.this.sregion = sregion;
                        // Null or empty picker values become "", so they are sent as empty strings
                        // and are not printed as "null" in the title.
                        if (TextUtils.isEmpty(sprovince)) {
                            LocationVideoFra.this.sprovince = "";
                        }
                        if (TextUtils.isEmpty(scity)) {
                            LocationVideoFra.this.scity = "";
                        }
                        if (TextUtils.isEmpty(sregion)) {
                            LocationVideoFra.this.sregion = "";
                        }

                        if (TextUtils.isEmpty(LocationVideoFra.this.sprovince) && TextUtils.isEmpty(LocationVideoFra.this.scity) && TextUtils.isEmpty(LocationVideoFra.this.sregion)) {
                            tvTitle.setText("全国");
                        } else {
                            tvTitle.setText(LocationVideoFra.this.sprovince + LocationVideoFra.this.scity + LocationVideoFra.this.sregion);
                        }
                        // A new area restarts paging at 1, so the success callback clears the old
                        // area's results.
                        page = 1;
                        getList();
                    }
                }).show(getChildFragmentManager(), "");
                break;
        }
    }
}
