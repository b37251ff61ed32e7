/*
 * Shows a paged list fetched from the findShareInfoList endpoint, filtered by a type chosen from a
 * popup, with pull-to-refresh and load-more. onCreate sizes the status-bar spacer, reads the
 * starting type from the intent, wires the adapter and refresh listener, and makes the first
 * request. Every load goes through findShareInfoList, which reads the shared page, type and
 * requestSeq fields. Only the callback of the latest request updates the list, the summary labels
 * and the page counter. A failed load stops the refresh animations and moves page back one, so the
 * next load-more asks for the same page again.
 */
package com.dorrivik.baiyiduo.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.MoreInviteAdapter;
import com.dorrivik.baiyiduo.ui.fragment.user.UserAccountFra;
import com.dorrivik.baselibrary.act.BaseFragAct;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;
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
 * 更多邀请
 */
public class MoreInviteActivity extends BaseFragAct implements View.OnClickListener {

    /**
     * The views below are assigned by ButterKnife.bind in onCreate through
     * MoreInviteActivity_ViewBinding, so they are null until that call runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.vitool)
    View vitool;
    @BindView(R.id.imFinish)
    ImageView imFinish;
    @BindView(R.id.tvHongbao)
    TextView tvHongbao;
    @BindView(R.id.tvTixian)
    TextView tvTixian;
    @BindView(R.id.tvYaoqing)
    TextView tvYaoqing;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.llState)
    LinearLayout llState;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MoreInviteAdapter moreInviteAdapter;

    /**
     * The adapter is built on this same list in onCreate; onSuccess clears and refills it in place
     * and then notifies the adapter.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * page is the 1-based page last requested. totalPage starts at 1, so a load-more before any
     * response only marks that there is no more data.
     */
    private int page = 1, totalPage = 1;
    /**
     * Incremented for every list request; only the response of the latest request is applied.
     */
    private int requestSeq;
    /**
     * Sent as the "type" parameter: "" for all, "1" or "2" for the popup's filters. If the intent
     * has no "type" extra, this is null until the user picks a filter.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_invite);
        ButterKnife.bind(this);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
        // Looks up the platform's status_bar_height dimension by name; if it is not found, the id
        // is 0 and the spacer height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // The status bar is transparent, so vitool is given its height to keep content below it.
        // The cast requires vitool's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vitool.getLayoutParams();
        layoutParams.height = statusBarHeight;
        vitool.setLayoutParams(layoutParams);
        type = getIntent().getStringExtra("type");
        // "1" shows 邀请成功, any other non-empty value shows 红包在路上, and empty or null shows 全部. These
        // are the same labels the popup uses.
        if (StringUtil.isNoEmpty(type)) {
            if (type.equals("1")) {
                tvState.setText("邀请成功");
            } else {
                tvState.setText("红包在路上");
            }
        } else {
            tvState.setText("全部");
        }
        moreInviteAdapter = new MoreInviteAdapter(this, listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(moreInviteAdapter);
        moreInviteAdapter.setOnItemClickListener(new MoreInviteAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With page 3 of 3 already loaded, no request is sent and the footer shows no more
                // data. Otherwise page is advanced before the request, and onListLoadFailed undoes
                // that on failure.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    findShareInfoList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes onSuccess clear the old rows. Resetting the no-more-data flag
                // re-enables load-more after an earlier end.
                page = 1;
                findShareInfoList();
                refreshLayout.setNoMoreData(false);
            }
        });
        findShareInfoList();
        imFinish.setOnClickListener(this);
        llState.setOnClickListener(this);
        tvTixian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imFinish:
                finish();
                break;
            case R.id.tvTixian:
                ActivitySwitcher.startFragment(this, UserAccountFra.class);
                break;
            case R.id.llState:

                // Popup indices 0, 1 and 2 map to type "", "1" and "2" in onSelect.
                String[] str = new String[]{"全部", "邀请成功", "红包在路上"};

                new XPopup.Builder(this)
                        .hasShadowBg(false)
                        .atView(llState)
                        .asAttachList(str,
                                null, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int i, String s) {
                                        tvState.setText(s);

                                        switch (i) {
                                            case 0:
                                                type = "";
                                                break;
                                            case 1:
                                                type = "1";
                                                break;
                                            case 2:
                                                type = "2";
                                                break;
                                        }
                                        // A new filter starts again from page 1 with load-more
                                        // enabled, so the response replaces the rows from the
                                        // previous filter.
                                        page = 1;
                                        refreshLayout.setNoMoreData(false);
                                        findShareInfoList();
                                    }
                                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                        .show();

                break;
        }
    }

    /**
     * Posts uid, pageNo, pageSize 10 and type as JSON. Each call takes a new sequence number and
     * callbacks act only if it is still current. For example, a load-more sent as seq 4 followed
     * by a filter change sent as seq 5 means the seq 4 reply is ignored.
     */
    private void findShareInfoList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        map.put("type", type);
        // Pre-increment, so the captured seq equals the field's new value that later callbacks
        // compare against.
        final int seq = ++requestSeq;
        mOkHttpHelper.post_json(this, L_Url.findShareInfoList, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A stale failure is ignored so it cannot roll back the page of a newer request.
                if (seq == requestSeq) {
                    onListLoadFailed();
                }
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (seq != requestSeq) {
                    return;
                }

                // If totalPage is absent, the previous value is kept.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append to it. For example, page 2 with
                // 10 rows after a full page 1 gives 20 rows.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                moreInviteAdapter.notifyDataSetChanged();
                // When the list is empty, the no-data layout is shown and the list is hidden;
                // otherwise the reverse.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }

                // The summary labels are updated only when the response carries a result object.
                // totalCount goes into the label as it is.
                if (resultBean.result != null) {
                    tvHongbao.setText(resultBean.result.allmoney);
                    tvYaoqing.setText("邀请好友(" + resultBean.totalCount + ")");
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (seq == requestSeq) {
                    onListLoadFailed();
                }
            }
        });
    }

    /**
     * Stops both refresh animations and keeps the rows already shown. A failed page 3 load leaves
     * page at 2, so the next load-more requests page 3 again. Page 1 is never taken below 1.
     */
    private void onListLoadFailed() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (page > 1) {
            page--;
        }
    }
}
