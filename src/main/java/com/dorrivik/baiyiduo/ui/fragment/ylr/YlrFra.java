/*
 * Shows a paged list of 园林人 profiles filtered by a service-category tab and a typed keyword, with
 * pull-to-refresh and load-more. When the view is built the categories are fetched first, and that
 * request's success or error starts the first list load. Every later reload goes through getList,
 * using the shared cateId, keyWord and page fields. A counter tags each list request so only the
 * newest response changes the list or rolls back the page. Rows open the detail page, a row's
 * phone child dials after a CALL_PHONE check, and the publish button routes by whether the user
 * already has a profile.
 */
package com.dorrivik.baiyiduo.ui.fragment.ylr;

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
import com.dorrivik.baiyiduo.adapter.YlrListAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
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
 * 园林人: profiles by service category (tabs) and keyword; a row opens YlrDetailFra, 发布 opens the
 * user's own profile or PushYlrFra.
 */
public class YlrFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etKeyWord)
    EditText etKeyWord;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.imPush)
    TextView imPush;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    Unbinder unbinder;

    /**
     * Categories in tab order: index 0 is the local 全部 entry and the rest come from the server, so
     * a tab position indexes this list directly.
     */
    private List<DataListBean> cates = new ArrayList<>();
    /**
     * Backing list handed to the adapter; getList clears and appends to this same instance before
     * calling notifyDataSetChanged.
     */
    private List<DataListBean> list = new ArrayList<>();
    private YlrListAdapter adapter;
    private String cateId = "";//服务方向id，空为全部
    private String keyWord = "";
    /**
     * Number from the row last tapped; it is kept in a field because requiresPermission may run
     * again after the permission is granted and must dial the same number.
     */
    private String phone;
    /**
     * The 1-based page last requested, sent to the server as pageNo.
     */
    private int page = 1;
    /**
     * Taken from the last accepted response and 1 until then, so a load-more before any response
     * stops at once.
     */
    private int totalPage = 1;
    /**
     * Incremented by each getList call; a callback compares its captured copy with this to know
     * whether it is still the newest request.
     */
    private int requestSeq;

    @Override
    public String getTitleName() {
        return "园林人";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_ylr, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Paired with the unregister in onDestroy so onEvent receives NormalEvent posts while the
        // fragment exists.
        EventBus.getDefault().register(this);
        adapter = new YlrListAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(act, YlrDetailFra.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The phone child of a row dials that row's uphone; an empty number only shows a
                // toast.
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
                // Example: with totalPage 3 and page 3 the footer is set to no-more-data and
                // nothing is sent; with page 2 the page becomes 3 and getList appends that page.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the success path clears the list before adding; the
                // no-more-data flag left by an earlier last page is cleared too.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        tvSearch.setOnClickListener(this);
        imPush.setOnClickListener(this);
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // their default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // The first list load is not started here but chained to the category request, whether
        // that succeeds or fails.
        getCateYlrList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearch:
                search();
                break;
            case R.id.imPush:
                // Stops when CommentUtil.isLogin reports no login; otherwise the user's own
                // profile is looked up.
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                getMYYlrInfo();
                break;
        }
    }

    private void search() {
        // The trimmed text stays in keyWord so later tab changes, refreshes and load-mores reuse
        // it; an empty keyword is sent as is and filters nothing out on this side.
        keyWord = etKeyWord.getText().toString().trim();
        KeyboardUtil.hideKeyboard(act);
        page = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    //获取分类服务方向
    private void getCateYlrList() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.getCateYlrList, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A "全部" tab with an empty id comes first; tab i filters by cates.get(i).
                DataListBean all = new DataListBean();
                all.name = "全部";
                all.id = "";
                cates.add(all);
                if (resultBean.dataList != null) {
                    cates.addAll(resultBean.dataList);
                }
                for (DataListBean cate : cates) {
                    tabLayout.addTab(tabLayout.newTab().setText(cate.name));
                }
                // The listener is attached only after the tabs exist, so the first tab's automatic
                // selection during addTab starts no load; the getList call below makes that first
                // load.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Example: two server categories give tabs 全部, A, B; selecting position 2
                        // sets cateId to B's id, and position 0 sets it back to empty.
                        cateId = cates.get(tab.getPosition()).id;
                        page = 1;
                        refreshLayout.setNoMoreData(false);
                        getList();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                getList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Without categories no tabs are built, but the list still loads with the current
                // cateId, which is empty at this point.
                getList();
            }
        });
    }

    //获取园林人列表
    private void getList() {
        // Example: a tab switch while page 1 is still loading makes this seq 2; when the older
        // seq-1 response arrives it no longer matches requestSeq and is ignored.
        final int seq = ++requestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("cateId", cateId);
        params.put("keyWord", keyWord);
        // Sent as text, so page 2 goes out as "2".
        params.put("pageNo", page + "");
        mOkHttpHelper.post_json(mContext, Url.getylrInfoList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more hands the page back so the next attempt asks for it again:
                // page 3 failing returns page to 2. Only the newest request rolls back, because a
                // newer call has already set page; the loading indicators finish either way.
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
                // A response from a superseded request returns here, before touching totalPage,
                // the list or the refresh indicators, so old results never mix into the current
                // view.
                if (seq != requestSeq) {
                    return;
                }
                if (resultBean.totalPage != null) {
                    // totalPage arrives as a string and is parsed; a missing value keeps the
                    // previous total.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    list.clear();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // The no-data text shows only when the list is empty after this response.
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

    /**
     * An existing profile opens in YlrDetailFra with type 1 (edit/delete); without one, the form.
     */
    private void getMYYlrInfo() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.getMYYlrInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // A result with a non-empty id means the user already has a profile, which opens
                // in the detail page with type 1; otherwise the publish form opens.
                if (bean.result != null && StringUtil.isNoEmpty(bean.result.id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.result.id);
                    bundle.putInt("type", 1);
                    ActivitySwitcher.startFragment(act, YlrDetailFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(act, PushYlrFra.class);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which after a grant for code 1004 calls the
        // method annotated with @AfterPermissionGranted(1004) again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The shared code 1004 ties the grant back to this method, which then finds the permission
     * held and dials the stored phone.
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
        // A profile saved or deleted elsewhere reloads the list.
        if (event.getEvent().equals(NormalEvent.DOYLR)) {
            // Same reset as a search: page 1 with the no-more-data flag cleared, keeping the
            // current tab and keyword.
            page = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
