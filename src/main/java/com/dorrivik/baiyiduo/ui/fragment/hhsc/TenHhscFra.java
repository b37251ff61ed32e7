/*
 * Lists flower markets page by page from Url.getFlowerDurationList and lets the user open one or
 * pick one. initView wires the adapter, the refresh and load-more listeners, the sort radio group
 * and the back button, then loads page 1. Every load goes through getList, which reads the shared
 * page and sort fields, so each trigger sets those fields first. The response either replaces the
 * list, for page 1, or appends to it. Picking a market posts an HhscEvent with its id, name,
 * province and city and then closes the screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.HhscAdapter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//十大花卉市场
public class TenHhscFra extends TitleFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;

    HhscAdapter adapter;
    /**
     * Backing list handed to the adapter. Every callback mutates this list and then calls
     * notifyDataSetChanged, and the click handlers index into it by adapter position.
     */
    List<DataListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page to request next. totalPage is the last page number the server reported, and it
     * starts at 1 until the first reply.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Takes the values 1 to 3, set from the radio group and sent as the sort parameter.
     */
    private String sort = "1";//1综合
    private String itype;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hhsc_ten, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Pairs with unregister in onDestroy; onEvent below only receives events while the
        // fragment is registered.
        EventBus.getDefault().register(this);

        act.hindNaviBar();
        adapter = new HhscAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The id is the only item data passed on to HhscDetailFra.
                bundle.putString("id", listBeans.get(position).id);
                ActivitySwitcher.startFragment(act, HhscDetailFra.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tvGet child is handled. It sends the chosen market's id, name, province
                // and city through EventBus before closing this screen.
                switch (view.getId()) {
                    case R.id.tvGet:
                        EventBus.getDefault().post(new HhscEvent(listBeans.get(position).id, listBeans.get(position).flowerName, listBeans.get(position).sprovince, listBeans.get(position).scity));
                        act.finishSelf();
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pulls move page from 1 to 2 to 3. The next pull finds
                // 3 >= 3 and only marks the footer as having no more data, without making a
                // request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and re-enables load-more, which an earlier
                // end-of-data state may have switched off.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        recyclerView.setAdapter(adapter);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbZh:
                        sort = "1";
                        break;
                    case R.id.rbRq:
                        sort = "2";
                        break;
                    case R.id.rbJl:
                        sort = "3";
                        break;
                }
                // A new sort makes the loaded pages stale, so paging restarts at 1 and the
                // end-of-data flag is cleared; the page-1 reply then replaces the list.
                page = 1;
                refreshLayout.setNoMoreData(false);
                getList();

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.finishSelf();
            }
        });
        getList();
    }

    private void getList() {
        // Hides the soft keyboard before every request, including pagination.
        KeyboardUtil.hideKeyboard(act);
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page + "");
        // itype is always sent as 1 and content as an empty string, so only pageNo, sort and the
        // lng/lat location vary between calls.
        params.put("itype", "1");
        params.put("sort", sort);
        params.put("lng", lng);//经度
        params.put("lat", lat);
        params.put("content", "");

        mOkHttpHelper.post_json(getContext(), Url.getFlowerDurationList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the page++ from onLoadMore so the next pull asks for the same page again,
                // while page 1 stays at 1. For example, a failed request for page 3 leaves page at
                // 2.
                if (page > 1) {
                    page--;
                }
                // Both indicators are stopped because this callback cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // totalPage keeps its previous value when the reply has no totalPage; a
                // non-numeric value would make parseInt throw NumberFormatException.
                if (StringUtil.isNoEmpty(bean.totalPage)) {
                    totalPage = Integer.parseInt(bean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A page-1 reply replaces the whole list, and later pages are appended after the
                // existing items.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                // A null dataList adds nothing, but the empty-state check below still runs.
                if (bean.dataList != null) {
                    listBeans.addAll(bean.dataList);
                }
                adapter.notifyDataSetChanged();
                // Chooses between the no-data placeholder and the list from the total number of
                // items kept, not from this reply alone.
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
                // Same rollback as in onFailure, here for replies that the callback reports as
                // errors.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent event) {
        act.finishSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering events to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        return "十大花卉市场";
    }
}
