/*
 * Lists the user's products with status "1" page by page and lets the user check exactly one, then
 * hands a copy of it onward when tvOpen is tapped. listBeans is the single list shared by the
 * adapter, the item click handler and the network callback. position holds the checked row and
 * goes back to -1 after every successful load. page and totalPage drive paging, and a failed
 * request rolls page back. The isSelect argument picks the exit: return the product as an activity
 * result, or open UserPopularizeZhidingPayFra with it. Either way the host is finished.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UserSelectProductAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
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

/**
 * 用户选择推广商品
 */
public class UserSelectProductFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;//绑定框架
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvOpen)
    TextView tvOpen;
    private UserSelectProductAdapter userSelectProductAdapter;
    /**
     * The adapter holds this same list instance, so every clear or addAll here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Comes from the "isSelect" argument. True returns the chosen product to the caller with
     * result code 333; false opens the pay screen with it.
     */
    private boolean isSelect = false;
    /**
     * page is the 1-based page last requested. totalPage is taken from the last successful
     * response and is the upper bound for load-more.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Index into listBeans of the checked product, or -1 when nothing is checked.
     */
    private int position = -1;

    @Override
    public String getTitleName() {
        return "选择商品";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userselectproduct, container, false);
        // Views are bound before initView runs, because initView uses them right away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Bundle.getBoolean gives false when the key is absent, which sends the user to the pay
        // screen.
        isSelect = getArguments().getBoolean("isSelect");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        userSelectProductAdapter = new UserSelectProductAdapter(getContext(), listBeans);
        recyclerView.setAdapter(userSelectProductAdapter);
        userSelectProductAdapter.setOnItemClickListener(new UserSelectProductAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                // Single selection: every check is cleared before one is set. For example, tapping
                // row 2 after row 0 leaves only row 2 checked and position 2.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                listBeans.get(firstPosition).check = true;
                position = firstPosition;
                userSelectProductAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting again at page 1 makes onSuccess clear the list before it adds the new
                // rows.
                page = 1;
                findMyProdListByStatus();
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3 and page 3, no request is sent and the footer switches to no
                // more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page moves forward before the request; the failure callbacks step it back.
                page++;
                findMyProdListByStatus();
            }
        });
        // Initial load of page 1 when the view is created.
        findMyProdListByStatus();
        tvOpen.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOpen:
                // -1 covers two cases: nothing was ever tapped, or a reload cleared the selection.
                if (position == -1) {
                    ToastUtil.show("请选择需要推广的商品");
                    return;
                }
                // Only image, name, price and id are copied into a fresh bean, so the next screen
                // receives just these four fields.
                L_DataListBean data = new L_DataListBean();
                data.prodImg = listBeans.get(position).prodImg;
                data.prodName = listBeans.get(position).prodName;
                data.price = listBeans.get(position).price;
                data.id = listBeans.get(position).id;
                if (isSelect) {
                    Intent intent = new Intent();//创建Intent
                    intent.putExtra("data", data);
                    // The caller must check for result code 333 and read the product from the
                    // "data" extra.
                    act.setResult(333, intent);
                    act.finishSelf();
                } else {
                    Bundle bundle = new Bundle();
                    // L_DataListBean has to be Serializable for putSerializable to compile, and
                    // that same type is also what goes into the Intent extra above.
                    bundle.putSerializable("productBean", data);
                    ActivitySwitcher.startFragment(getActivity(), UserPopularizeZhidingPayFra.class, bundle);
                    // The host is finished after the pay screen starts, so going back from that
                    // screen skips this list.
                    act.finishSelf();
                }

                break;
        }
    }

    /**
     * 商品列表
     */
    private void findMyProdListByStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // The status filter is fixed at "1", and page and page size are sent as strings.
        params.put("status", "1");
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.findMyProdListByStatus, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the page++ from onLoadMore. For example, a failed load of page 3 sets
                // page back to 2, so the next load-more asks for page 3 again. Page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                // Both indicators are finished because the callback does not know whether a
                // refresh or a load-more started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // totalPage arrives as a string. When it is missing, the previous value stays in
                // force.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    userSelectProductAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                userSelectProductAdapter.notifyDataSetChanged();
                // Checks are cleared on every row, including rows from earlier pages, so a
                // load-more also drops the current selection.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                // 勾选已清空，选中位置也随之失效
                position = -1;
                // Shows the empty-state block in place of the list when no rows remain after this
                // load.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
