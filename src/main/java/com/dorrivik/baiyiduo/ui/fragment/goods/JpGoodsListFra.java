/*
 * Lists products in a two-column grid, fetched page by page from Url.getproductList with the user
 * id and type "2". initView sets up the grid and refresh layout, then loads page 1.
 * Pull-to-refresh resets to page 1, and load-more advances page while it is below totalPage. On
 * success, the rows in listBeans are replaced on page 1 or appended otherwise, and the list or the
 * empty view is shown. On failure, a load-more step is rolled back so the same page is retried.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.SpaceItemDecoration;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.GoodsAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.DisplayUtil;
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
 * 精品推荐
 */
public class JpGoodsListFra extends TitleFragment  {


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

    Unbinder unbinder;

    GoodsAdapter goodsAdapter;
    /**
     * Shared with goodsAdapter; all row changes happen in place and are followed by
     * notifyDataSetChanged.
     */
    List<DataListBean> listBeans = new ArrayList<>();

    /**
     * 1-based page last requested; totalPage starts at 1, so a load-more before the first reply
     * ends at once.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public String getTitleName() {
        return "精品推荐";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout_recyclerview must contain every id bound above, since binding happens before
        // initView uses them.
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }


    private void initView() {


        goodsAdapter = new GoodsAdapter(listBeans);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The gap between cells is 5 dp, turned into pixels by DisplayUtil.dip2px for the current
        // context.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(mContext, 5)));
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).pid);

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout2) {
                // Example: with totalPage 4 and page 4, no-more-data is set without a request;
                // page 3 moves to 4 and loads.
                if (page >= totalPage) {
                    refreshLayout2.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page first sends the refresh as page 1, whose reply clears old rows;
                // setNoMoreData(false) lets load-more work again after the end was reached.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        recyclerView.setAdapter(goodsAdapter);
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type", "2");
        params.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.getproductList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // totalPage is parsed only when present; otherwise the previous count stays, and a
                // non-numeric string makes parseInt throw.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                // Both indicators are stopped because the same handler serves refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // A page 1 reply drops old rows first, so a refresh shows only fresh data; later
                // pages extend the list.
                if (page == 1) {
                    listBeans.clear();
                    goodsAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                goodsAdapter.notifyDataSetChanged();

                // The empty view depends on the whole list, so an empty later page leaves existing
                // rows visible.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // On error the indicators stop and a load-more page is stepped back. Rows stay as they were.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Mirrors onError: undoing onLoadMore's increment makes the next load-more request
                // the failed page again, while page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });


    }

}
