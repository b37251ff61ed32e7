/*
 * Shows the user's own listings, fetched from Url.getMyzzzrInfoList, in a pull-to-refresh
 * RecyclerView, and lets the user open, edit or delete them. onCreateView binds the views and
 * calls initView. initView wires the adapter, the refresh listeners and the buttons, then loads
 * page 1. getList fills the shared list and the page counters, and deleteZzzrInfoByids reloads
 * page 1 after a delete succeeds. The title bar's right button toggles manage mode, which changes
 * what a row tap does and shows the select-all and delete bar.
 */
package com.dorrivik.baiyiduo.ui.fragment.zzzz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MineZzzzAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* @title 转租转让
*/
public class MineZzzzFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.btnSelectAll)
    Button btnSelectAll;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @BindView(R.id.imPush)
    ImageView imPush;

    Unbinder unbinder;

    private MineZzzzAdapter adapter;

    /**
     * Rows given to the adapter when it is created. Positions from adapter callbacks index into
     * this list, and each change here is followed by notifyDataSetChanged.
     */
    private List<DataListBean> list = new ArrayList<>();

    /**
     * page is the 1-based page last requested. Load-more stops once page reaches totalPage.
     */
    private int page = 1;
    /**
     * Set only from a successful response that carries a total, so it stays 1 until then.
     */
    private int totalPage = 1;

    /**
     * Toggled by onRightClicked. It decides whether tapping a row flips its selection or opens the
     * detail screen.
     */
    private boolean isManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_minewuliu, container, false);
        // Binding must happen after inflation and before initView, because initView uses the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {

        // Registered here and unregistered in onDestroy, so onEvent receives NormalEvent posts for
        // the fragment's lifetime.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MineZzzzAdapter(list);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // In manage mode a tap only flips the row's isSelect flag. Otherwise the row's id
                // is passed under the key "id" to the detail screen.
                if (isManager) {
                    list.get(position).isSelect = !list.get(position).isSelect;

                    adapter.notifyDataSetChanged();
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(position).id);
                    ActivitySwitcher.startFragment(getActivity(), ZhuanZuZhuanRangDetailFra.class, bundle);

                }

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tvDelate:

                        // Deleting a single row asks for confirmation first. Only the right button
                        // sends the request, with a one-element id list.
                        new NormalDialog(mContext, "提示", "确定要删除该物流信息吗？", "确定", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                List<String> ids = new ArrayList<>();
                                ids.add(list.get(position).id);
                                deleteZzzrInfoByids(ids);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();

                        break;
                    // Editing opens the publish screen with the row id under "id". The push icon
                    // opens the same screen with no bundle.
                    case R.id.tvEdit:
                        Bundle bundle = new Bundle();
                        bundle.putString("id", list.get(position).id);
                        ActivitySwitcher.startFragment(act, PushZhuanzuZhuanrangFra.class, bundle);
                        break;

                    // The check icon toggles selection whether or not manage mode is on.
                    case R.id.ivCheck:
                        list.get(position).isSelect = !list.get(position).isSelect;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 before the request makes the response replace the rows
                // instead of appending to them.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }

            //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Example: with totalPage 3 and page 3, no request is made and the footer shows no
                // more data. With page 2, page becomes 3 and that page is fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }
        });

        imPush.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this::onClick);
        btnDelete.setOnClickListener(this::onClick);

        // Initial load, with page still 1.
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSelectAll:

                // Select all only sets every flag to true; it does not toggle them back.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelect = true;
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.btnDelete:
                // Ids of every flagged row go out in one request. When no row is flagged, a toast
                // is shown and nothing is sent.
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect) {
                        ids.add(list.get(i).id);
                    }
                }
                if (ListUtil.isEmpty(ids)) {
                    ToastUtil.show("请选择要删除的信息");
                    return;
                }
                deleteZzzrInfoByids(ids);

                break;

            case R.id.imPush:
                ActivitySwitcher.startFragment(getActivity(), PushZhuanzuZhuanrangFra.class);
                break;
        }
    }

    /**
     * 获取我的转租转让信息列表
     */
    private void getList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page + "");
        // Both values are sent as strings, with a page size of 1000 on every request.
        params.put("pageSize", "1000");

        mOkHttpHelper.post_json(getContext(), Url.getMyzzzrInfoList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            // On failure or error the spinners stop and a failed load-more page is stepped back.
            // The list keeps its current rows.
            @Override
            public void onFailure(Request request, Exception e) {
                // Example: if loading page 2 fails, page returns to 1, so the next load-more asks
                // for page 2 again.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                if (resultBean.totalPage != null) {
                    // Integer.parseInt throws NumberFormatException if totalPage is not a plain
                    // integer string.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the rows; later pages append after the rows already shown.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                // A null dataList adds nothing but still goes through the empty-state check below.
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }

                adapter.notifyDataSetChanged();

                // With no rows at all, the no-data panel takes the list's place.
                if (list.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Same rollback as onFailure, so page keeps naming the last page that loaded.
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

    /**
     * 批量删除转租转让信息
     */
    private void deleteZzzrInfoByids(List<String> ids) {

        Map<String, Object> params = new HashMap<>();
        // The ids are put as a List, one entry per selected row.
        params.put("ids", ids);

        mOkHttpHelper.post_json(getContext(), Url.deleteZzzrInfoByids, params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // The list is reloaded from page 1 after a delete so the rows match the server.
                page = 1;
                getList();
            }

            // This override does nothing on error, so the list is not reloaded.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    @Override
    public void onRightClicked(View v) {
        // Leaving manage mode hides the bottom bar but keeps each row's isSelect flag as it was.
        isManager = !isManager;

        if (isManager) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }

        adapter.setManager(isManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        // Finishes the host activity when a PUSHZZZZ event arrives and ignores any other event
        // name. getEvent() must not return null, because equals is called on it.
        if (event.getEvent().equals(NormalEvent.PUSHZZZZ)) {
            act.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView; without it, EventBus would keep a reference to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public String getTitleName() {
        return "转租转让";
    }


    @Override
    public int rightText() {
        // String resource shown as the right-hand text of the title bar.
        return R.string.gl;
    }
}
