/*
 * Searches 优企汇 enterprises by a required keyword and shows the matches in a paged list with
 * pull-to-refresh and load-more. Nothing is requested until the first search. search stores the
 * trimmed keyword in name, resets paging and calls getList, and refresh and load-more reuse
 * getList with the shared name and page fields. A per-request counter lets only the newest
 * response change the list or roll back the page. Rows open the detail page, and a row's phone
 * child dials after a CALL_PHONE permission check.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.YqhAdapter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 搜索优企汇: enterprises whose name matches the keyword; a row opens YqhDetailFra, its phone calls.
 */
public class SearchYqhFra extends TitleFragment {

    @BindView(R.id.etKeyWord)
    EditText etKeyWord;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    Unbinder unbinder;

    private List<DataListBean> list = new ArrayList<>();
    private YqhAdapter adapter;
    /**
     * Last submitted keyword, empty until the first search; refresh and load-more send it
     * unchanged.
     */
    private String name = "";
    /**
     * Number from the row last tapped, kept so requiresPermission can dial it after a later grant.
     */
    private String phone;
    private int page = 1;
    private int totalPage = 1;
    /**
     * Incremented per getList call; callbacks compare their captured copy to drop or not roll back
     * superseded requests.
     */
    private int requestSeq;

    @Override
    public String getTitleName() {
        return "搜索";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_yqh, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        adapter = new YqhAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(act, YqhDetailFra.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                phone = list.get(position).uphone;
                if (StringUtil.isNoEmpty(phone)) {
                    requiresPermission();
                } else {
                    ToastUtil.show("暂无电话信息");
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 2 and page 2 the footer shows no-more-data and nothing
                // is sent; with page 1 the page becomes 2 and its results are appended.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh before any search sends an empty name, since the empty-keyword check
                // lives only in search.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        name = etKeyWord.getText().toString().trim();
        // An empty or whitespace-only keyword gives a toast and leaves the current list and paging
        // untouched.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("请输入搜索内容");
            return;
        }
        KeyboardUtil.hideKeyboard(act);
        page = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void getList() {
        // Example: searching twice quickly gives seq 1 and 2; the first response then fails the
        // check in onSuccess and is ignored.
        final int seq = ++requestSeq;
        Map<String, Object> params = new HashMap<>();
        // Category is sent empty and sort is fixed to "1" for every search; lng and lat are
        // inherited fields that this class never sets.
        params.put("cateId", "");
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("sort", "1");
        params.put("name", name);
        params.put("pageNo", page + "");
        mOkHttpHelper.post_json(mContext, Url.getyqhInfoList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more returns page to the last loaded one, e.g. 3 back to 2, but
                // only for the newest request; the indicators finish either way.
                if (seq == requestSeq && page > 1) {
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
                // Stale responses stop here, before totalPage, the list or the indicators change.
                if (seq != requestSeq) {
                    return;
                }
                if (resultBean.totalPage != null) {
                    // Parsed from the response's string; when absent the previous total stays.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the results; later pages append.
                if (page == 1) {
                    list.clear();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // Shows the no-data text when this response leaves the list empty.
                tvNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (seq == requestSeq && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions call the @AfterPermissionGranted(1004) method again once CALL_PHONE
        // is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Dials the stored phone when the permission is held; otherwise asks, and a grant brings the
     * call back here.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            TellUtil.tell(mContext, phone);
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要电话权限，是否请求权限？", 1004, perms);
        }
    }
}
