/*
 * Lists the user's own published logistics entries with pull-to-refresh and load-more, edit and
 * delete per item, and a manage mode for deleting several at once. The title bar's right button
 * toggles manage mode and the bottom bar. getList fills the shared list that the adapter shows;
 * onResume, refresh, load-more and each successful delete all go through it, with page and
 * totalPage tracking how far paging has gone. In manage mode a tap on an item flips its isSelect
 * flag instead of opening the detail screen, and the select-all and delete buttons act on those
 * flags. Single and batch deletes share delWlxxInfoByids, which reloads from page 1 on success.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MineWuliuXxAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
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

public class MineWuliuFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.imPush)
    ImageView imPush;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.btnSelectAll)
    Button btnSelectAll;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    private MineWuliuXxAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll, never reassigned.
     */
    private List<DataListBean> list = new ArrayList<>();
    Unbinder unbinder;
    /**
     * One-based page last requested; a failed request rolls it back.
     */
    private int page = 1;
    /**
     * Server-reported page count, parsed in getList; it starts at 1, so load-more asks for nothing
     * until a response says there are more pages.
     */
    private int totalPage = 1;
    /**
     * Manage-mode flag, toggled by the right title button; it decides what an item tap does.
     */
    private boolean isManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated into rootView, the field the TitleFragment base class provides.
        rootView = inflater.inflate(R.layout.fra_minewuliu, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MineWuliuXxAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In manage mode a tap flips the selection and redraws the whole list; otherwise
                // it opens the detail screen with the entry id under "id".
                if (isManager) {
                    list.get(position).isSelect = !list.get(position).isSelect;
                    adapter.notifyDataSetChanged();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(position).id);
                    ActivitySwitcher.startFragment(getActivity(), WuliuXxDetailFra.class, bundle);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Edit opens PushWuliuXxFra with the entry id; imPush opens the same screen
                    // with no id to publish a new entry.
                    case R.id.tvEdit:
                        Bundle bundle = new Bundle();
                        bundle.putString("id", list.get(position).id);
                        ActivitySwitcher.startFragment(act, PushWuliuXxFra.class, bundle);
                        break;
                    case R.id.tvDelate:
                        // After confirmation the one id is wrapped in a list and sent through the
                        // same call as a batch delete.
                        NormalDialog dialog = new NormalDialog(mContext, "提示", "确定要删除该物流信息吗？", "确定", "取消", true);
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                List<String> ids = new ArrayList<>();
                                ids.add(list.get(position).id);
                                delWlxxInfoByids(ids);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        });
                        dialog.show();
                        break;
                    case R.id.ivCheck:
                        // The check icon flips the same flag as a tap in manage mode, so it works
                        // in either mode.
                        list.get(position).isSelect = !list.get(position).isSelect;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 1 and totalPage 1, no request is made and the footer shows no
                // more data; with page 2 of 3, page becomes 3 and is fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh resets to page 1 and allows load-more again.
                page = 1;
                getList();
                refreshlayout.setNoMoreData(false);
            }
        });
        imPush.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this::onClick);
        btnDelete.setOnClickListener(this::onClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the list is current after returning from the
        // edit, publish or detail screens.
        page = 1;
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imPush:
                ActivitySwitcher.startFragment(getActivity(), PushWuliuXxFra.class);
                break;
            case R.id.btnSelectAll:
                // Sets every flag to true rather than toggling them, so pressing it twice keeps
                // all selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelect = true;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btnDelete:
                // Collects ids of the selected entries; if none are selected it shows a toast and
                // sends no request.
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect) {
                        ids.add(list.get(i).id);
                    }
                }
                if (ListUtil.isEmpty(ids)) {
                    ToastUtil.show("请选择要删除的物流信息");
                    return;
                }
                delWlxxInfoByids(ids);
                break;
        }
    }

    /**
     * 获取物流信息列表
     */
    private void getList() {
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page + "");
        // Page number and page size go as strings; each page holds up to 1000 entries.
        params.put("pageSize", "1000");

        mOkHttpHelper.post_json(getContext(), Url.getMyWlxxInfoList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again; page never drops below 1.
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
                // totalPage comes as a string and must be numeric, or parseInt throws; when it is
                // null the old value is kept.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the contents and later pages append to them.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();

                // The empty-state view replaces the list when nothing is left after merging.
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
                // Same rollback as onFailure, for a response the server reports as an error.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 删除
     */
    private void delWlxxInfoByids(final List<String> ids) {
        Map<String, Object> params = new HashMap<>();
        // All ids go in one request as a JSON array under "ids".
        params.put("ids", ids);

        mOkHttpHelper.post_json(getContext(), Url.delWlxxInfoByids, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Reloading from page 1 rebuilds the list from the server, so deleted entries drop
                // out.
                page = 1;
                getList();
            }

            // On error the list and its selections are left as they were.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onRightClicked(View view) {
        // Each press flips manage mode, shows or hides the bottom bar, and tells the adapter;
        // isSelect flags are kept when manage mode ends.
        isManager = !isManager;
        if (isManager) {//处于管理状态
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
        adapter.setManager(isManager);
    }

    @Override
    public String getTitleName() {
        return "我的发布";
    }

    @Override
    public int rightText() {
        // String resource shown as the right button of the title bar, whose clicks arrive in
        // onRightClicked.
        return R.string.gl;
    }
}
