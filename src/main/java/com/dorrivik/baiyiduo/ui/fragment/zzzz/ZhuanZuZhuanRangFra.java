/*
 * Lists 转租转让 posts page by page, optionally limited by a radio filter to 转租 or 转让, with
 * pull-to-refresh, load-more and a publish button. The first page loads as soon as the view is
 * built. The filter, refresh, load-more and the PUSHZZZZ event all call getList, which reads the
 * shared itype and page fields. A per-request counter lets only the newest response change the
 * list or roll back the page. Rows open the detail page, and a row's phone child dials after a
 * CALL_PHONE permission check.
 */
package com.dorrivik.baiyiduo.ui.fragment.zzzz;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ZhuanZuZhuanRangAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 转租转让: all posts, or only 转租 (itype 1) / 转让 (itype 2); a row opens
 * ZhuanZuZhuanRangDetailFra, 发布 opens PushZhuanzuZhuanrangFra.
 */
public class ZhuanZuZhuanRangFra extends TitleFragment {

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.imPush)
    TextView imPush;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    Unbinder unbinder;

    /**
     * Backing list given to the adapter; getList clears and appends to this same instance before
     * notifying it.
     */
    private List<DataListBean> list = new ArrayList<>();
    private ZhuanZuZhuanRangAdapter adapter;
    private String itype = "";//空为全部，1转租，2转让
    /**
     * Number from the row last tapped, kept so requiresPermission can dial it after a later grant.
     */
    private String phone;
    /**
     * The 1-based page last requested; totalPage is 1 until a response sets it, so load-more
     * before then stops at once.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Incremented per getList call; callbacks compare their captured copy to tell whether they are
     * still the newest request.
     */
    private int reqSeq;

    @Override
    public String getTitleName() {
        return "转租转让";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zhuanzuzhuanrang, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Paired with the unregister in onDestroy so onEvent receives NormalEvent posts while the
        // fragment exists.
        EventBus.getDefault().register(this);
        adapter = new ZhuanZuZhuanRangAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(act, ZhuanZuZhuanRangDetailFra.class, bundle);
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
                // Example: with totalPage 4 and page 4 the footer shows no-more-data and nothing
                // is sent; with page 3 the page becomes 4 and its posts are appended.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the success path replaces the list; the flag is also cleared
                // inside getList for page 1.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rbZz sends itype "1" and rbZr sends "2"; any other checked id clears the filter
                // to empty.
                switch (checkedId) {
                    case R.id.rbZz:
                        itype = "1";
                        break;
                    case R.id.rbZr:
                        itype = "2";
                        break;
                    default:
                        itype = "";
                        break;
                }
                // Filter changes restart at page 1; getList clears the no-more-data flag itself
                // for page 1.
                page = 1;
                getList();
            }
        });
        imPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, PushZhuanzuZhuanrangFra.class);
            }
        });
        // Loads the first page with the empty filter as soon as the view is built.
        getList();
    }

    //获取转租转让列表
    private void getList() {
        final int seq = ++reqSeq;
        // Every page-1 request clears no-more-data here, so filter changes and the event reload
        // need not do it themselves.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("itype", itype);
        params.put("pageNo", page + "");
        mOkHttpHelper.post_json(mContext, Url.getzzzrInfoList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more returns page to the last loaded one, e.g. 2 back to 1, but
                // only for the newest request; the indicators finish either way.
                if (seq == reqSeq && page > 1) {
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
                // Stale responses stop here, e.g. a filter switch while the previous page 1 was
                // loading, so old posts never mix in.
                if (seq != reqSeq) {
                    return;
                }
                if (resultBean.totalPage != null) {
                    // Parsed from the response's string; when absent the previous total stays.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list; later pages append.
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
                if (seq == reqSeq && page > 1) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        // A post saved in PushZhuanzuZhuanrangFra reloads the list.
        if (event.getEvent().equals(NormalEvent.PUSHZZZZ)) {
            // Reloads from page 1 with the current filter; getList clears no-more-data because
            // page is 1.
            page = 1;
            getList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
