/*
 * Shows the user's freight templates in a paged, pull-to-refresh list and lets the user pick, add,
 * edit or delete one. Every resume, every refresh and every successful delete resets page to 1 and
 * calls getMyYumTemplateList. That method posts uid, page and a page size of 10, and its success
 * handler clears the list on page 1, appends the returned rows and switches between the list and
 * the empty-state view. Load-more advances page only while it is below totalPage, which each
 * successful response updates, and a failed request steps page back. When the "type" argument is
 * set, tapping a row returns the template id and a price label to the calling activity and closes
 * it.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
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
import com.dorrivik.baiyiduo.adapter.YunfeiListAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的运费模板
 */
public class YunfeiListFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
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
    @BindView(R.id.tvAdd)
    TextView tvAdd;

    /**
     * One-based number of the page last requested. It is incremented before a load-more request
     * and decremented again if that request fails, so the next load-more asks for the same page.
     */
    private int page = 1;
    /**
     * Page count last reported by the server. It starts at 1, so before any response arrives a
     * load-more stops at once.
     */
    private int totalPage = 1;
    /**
     * The adapter is built on this same instance, so it is only ever cleared and appended in
     * place, and each change must be followed by notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();

    private YunfeiListAdapter yunfeiListAdapter;

    // 非空时点击条目会把所选模板返回给上一页
    private String type;

    @Override
    public String getTitleName() {
        return "我的运费模版";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_yunfeilist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvNoData.setText("暂无运费模板，请点击底部按钮添加");
        // The fragment must be started with an arguments bundle; if getArguments() returns null
        // this line throws.
        type = getArguments().getString("type");
        yunfeiListAdapter = new YunfeiListAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(yunfeiListAdapter);
        yunfeiListAdapter.setOnItemClickListener(new YunfeiListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, String str) {
                // str is the action label reported by the adapter. 编辑 opens the editor and 删除 asks
                // for confirmation. The remaining case returns the chosen template, and only when
                // type is set.
                switch (str) {
                    case "":
                        if (!StringUtil.isEmpty(type)) {
                            Intent intent = new Intent();
                            intent.putExtra("yunId", listBeans.get(position).id);
                            // The label depends on itype. For "1" it is the per-item charge from
                            // initMoney. For any other value it is minMoney plus the free-shipping
                            // threshold, e.g. minMoney 5 and manMoney 99 give "¥5（满99元免运费）".
                            if (listBeans.get(position).itype.equals("1")) {
                                intent.putExtra("yunName", "¥" + listBeans.get(position).initMoney + "（按件收费）");
                            } else {
                                intent.putExtra("yunName", "¥" + listBeans.get(position).minMoney + "（满" + listBeans.get(position).manMoney + "元免运费）");
                            }
                            // The caller has to check for result code 666 and read the yunId and
                            // yunName extras.
                            act.setResult(666, intent);
                            act.finishSelf();
                        }
                        break;
                    case "编辑":
                        Bundle bundle = new Bundle();
                        // Editing opens YunfeiFra with the template under "data", while tvAdd
                        // opens the same fragment with no bundle. The cast requires L_DataListBean
                        // to be Serializable.
                        bundle.putSerializable("data", (Serializable) listBeans.get(position));
                        ActivitySwitcher.startFragment(act, YunfeiFra.class, bundle);
                        break;
                    case "删除":
                        new NormalDialog(mContext, "温馨提示", "确认删除？",
                                "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                // The id is read when 确定 is pressed, using the position captured
                                // when the row was tapped.
                                delYunTemplateById(listBeans.get(position).id);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with page 2 and totalPage 2 the footer shows no more data; with
                // page 1 and totalPage 3 page becomes 2 and that page is fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getMyYumTemplateList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMyYumTemplateList();
                // Clears an earlier end-of-list state so load-more works again on the refreshed
                // list.
                refreshLayout.setNoMoreData(false);
            }
        });
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAdd:
                ActivitySwitcher.startFragment(act, YunfeiFra.class);
                break;
        }
    }

    /**
     * 删除运费模板
     */
    private void delYunTemplateById(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), L_Url.delYunTemplateById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // Reloads from the first page so the removed row disappears and later rows are not
                // duplicated.
                page = 1;
                getMyYumTemplateList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取我的运费模板列表
     */
    private void getMyYumTemplateList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // The page number and page size are sent as strings.
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.getMyYumTemplateList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment made by onLoadMore so a retry requests the same page; page
                // 1 is never lowered.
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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (resultBean.totalPage != null) {
                    // totalPage arrives as a string. A non-numeric value makes parseInt throw, and
                    // a null one keeps the previous count.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both are finished because this one callback serves both the refresh and the
                // load-more gestures.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (page == 1) {
                    // On page 1 the old rows are dropped so that a reload replaces the list
                    // instead of appending to it.
                    listBeans.clear();
                    yunfeiListAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null)
                    listBeans.addAll(resultBean.dataList);
                yunfeiListAdapter.notifyDataSetChanged();
                // The empty state depends on the merged list, not on this page. For example, a
                // first page with no rows shows llNoData, while an empty later page keeps the
                // existing rows visible.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Handles an error response the same way as a network failure: page steps back and
                // both animations stop.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, including the first, so it also updates after
        // returning from the add or edit screen. It starts from page 1.
        page = 1;
        refreshLayout.setNoMoreData(false);
        getMyYumTemplateList();
    }
}
