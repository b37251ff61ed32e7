/*
 * Shows a paged, sortable list of invitations for one category id and refreshes it on several
 * EventBus events. getList is the only loader. It posts the category, location, province, city,
 * sort, name and page filters, then replaces the list when the page is 1 or appends to it
 * otherwise. Pull-to-refresh, the sort radio group, and each subscribed event reset page to 1
 * before calling getList. Load-more increments page only while it is below totalPage. A sequence
 * number makes getList ignore success responses that a newer request has overtaken. Tapping a row
 * opens its detail screen; tapping a row's child view dials that row's phone after the CALL_PHONE
 * permission flow.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.ChangeCityEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.event.PushSuccessEvent;
import com.dorrivik.baiyiduo.event.SearchEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.YqhAdapter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 邀请函列表
 */

public class YqhListFra extends CachableFrg implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rbJl)
    RadioButton rbJl;
    @BindView(R.id.rbSj)
    RadioButton rbSj;
    @BindView(R.id.rbZh)
    RadioButton rbZh;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * page is the last page requested and totalPage is the count reported by the server. Both
     * start at 1, so load-more does nothing until a response sets a larger totalPage.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Incremented by every getList call; each callback compares its own captured value with it to
     * tell whether it belongs to the latest request.
     */
    private int requestSeq;
    private String id;//分类id
    YqhAdapter adapter;
    List<DataListBean> list;
    /**
     * Holds the number of the row tapped last, because requiresPermission can be called again
     * later by EasyPermissions and takes the number from this field.
     */
    private String phone;//电话

    @Override
    protected int rootLayout() {
        return R.layout.fra_yqh_list;
    }

    private String sprovince;//省份
    private String scity;//城市
    private String name;
    /**
     * Sent as the "sort" parameter. It stays "1" until the radio group changes.
     */
    private String sort="1";//排序：rbZh为1，rbSj为2，rbJl为3

    @Override
    protected void initView() {
        // Registration is paired with the unregister call in onDestroy; without that call the bus
        // would keep a reference to this fragment.
        EventBus.getDefault().register(this);
        id = getArguments().getString("id");

        list = new ArrayList<>();
        adapter = new YqhAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Opens YqhDetailFra with only the row's id; the position indexes the same list the
        // adapter shows.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), YqhDetailFra.class, bundle);
            }
        });
        // Any child view click the adapter reports is treated as a call request for that row. An
        // empty uphone shows a message and never reaches the permission flow.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                phone=list.get(position).uphone;
                if(StringUtil.isNoEmpty(phone)) {
                    requiresPermission();
                }else {
                    ToastUtil.show("暂无电话信息");
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, no request is sent and the footer is
                // marked as having no more data. With page 2, page becomes 3 and that page is
                // fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads from page 1; getList already clears the no-more-data flag for page 1,
                // and the call below does the same.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than these three keeps the previous sort, but the list is
                // still reloaded from page 1.
                switch (checkedId) {
                    case R.id.rbZh:
                        sort = "1";
                        break;
                    case R.id.rbSj:
                        sort = "2";
                        break;
                    case R.id.rbJl:
                        sort = "3";
                        break;
                }
                page = 1;
                getList();
            }
        });
        getList();
    }

    private void getList() {
        // The value captured here is what the callbacks compare against requestSeq.
        final int seq = ++requestSeq;
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, String> params = new HashMap<>();
        // Every filter field is sent on each call, including ones no event has set yet.
        params.put("cateId", id);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("sprovince", sprovince);
        params.put("scity", scity);
        params.put("sort", sort);
        params.put("name", name);
        params.put("pageNo", page + "");
        mOkHttpHelper.post_json(getContext(), Url.getyqhInfoList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more rolls page back so the next attempt asks for the same page
                // again. Example: page 2 becomes 3 on load-more, the request fails, and page
                // returns to 2. A stale or first-page failure leaves page unchanged. The spinners
                // are stopped in every case.
                if (seq == requestSeq && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A response from an older request returns before touching totalPage or the list,
                // so an earlier search cannot overwrite newer results.
                if (seq != requestSeq) {
                    return;
                }
                // totalPage keeps its previous value when the server omits it; a non-numeric value
                // throws NumberFormatException.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the whole list, and later pages append to it, so the adapter's
                // list is also the paging buffer.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // The empty-state view and the list swap visibility based on the combined size,
                // not on the size of this response.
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
                if (seq == requestSeq && page > 1) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Uses the phone field set by the latest child click. After a grant, EasyPermissions calls
     * this method again under code 1004, and it then dials that number.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        String[] permission = new String[]{Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, permission)) {
            TellUtil.tell(mContext, phone);
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要电话权限，是否请求权限？",
                    1004, permission);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the settings dialog; a plain denial leaves nothing on
        // screen and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            NormalDialog normalDialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true);
            normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The first branch opens this app's details page in system settings; the other
                    // uses the older settings activity with the package name as an extra.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings",
                                "com.android.setting.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName",
                                mContext.getPackageName());
                    }
                    mContext.startActivity(intent);
                }

                @Override
                public void OnLeftClick() {

                }
            });
            normalDialog.show();

        }
    }

    /**
     * Left empty because dialing after a grant is done by requiresPermission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeCityEvent event) {//修改城市
        // The new city and province stay in place for every later request, until a SendmessageBean
        // refresh clears them.
        scity = event.getCity();
        sprovince = event.getProvince();
        page = 1;
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        // Only the DOYQH value reloads the list; other NormalEvent values are ignored.
        if (event.getEvent().equals(NormalEvent.DOYQH)) {
            page = 1;
            getList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushSuccessEvent event) {//推送成功
        // Reloads only for the YQH push type.
        if (event.getType() == PushSuccessEvent.YQH) {
            page = 1;
            getList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {//搜索
        // The keyword replaces name and is kept for later pages and sorts.
        name = event.getKeyWords();
        page = 1;
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendmessageBean bean) {//刷新
        // A "刷新" (refresh) message sets name to its content and clears the city and province to
        // empty strings before reloading; any other type is ignored.
        if (bean.type.equals("刷新")) {
            name = bean.content;
            scity = "";
            sprovince = "";
            page = 1;
            getList();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView so the bus stops delivering events to a destroyed
        // fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
