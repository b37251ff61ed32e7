/*
 * Shows a searchable, paged list of the user's own product records under a payment-order title,
 * backed by one POST endpoint. Every search, refresh and load-more goes through getList, which
 * sends the current page number and keyword and merges the reply into the list shared with the
 * adapter. Page 1 replaces the list and later pages append to it. The page and totalPage counters
 * decide when load-more stops. A failed request steps page back so that the same page is asked for
 * again.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.FkdGoodsAdapter;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ListUtil;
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

public class FkdFra extends TitleFragment {


    @BindView(R.id.etKeyWord)
    EditText etKeyWord;
    @BindView(R.id.ivCamera)
    TextView ivCamera;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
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
    /**
     * One-based number of the page last requested; it is reset to 1 for every new query.
     */
    private int page = 1;
    /**
     * Starts at 1 so that load-more does nothing until a reply reports a larger page count.
     */
    private int totalPage = 1;
    FkdGoodsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so the callbacks change it in place and
     * then notify the adapter rather than replacing it.
     */
    List<DataListBean> list;
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "付款单";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_fkd, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty keyword shows a toast and returns false, so the editor action is
                    // not consumed and no request is sent.
                    if (TextUtils.isEmpty(etKeyWord.getText())) {
                        ToastUtil.show("请输入关键字");
                        return false;
                    }
                    page = 1;
                    getList();
                    return true;
                } else
                    return false;
            }
        });
        // Unlike the keyboard search, this click has no empty-keyword check, so it can query with
        // an empty name and list everything.
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                getList();
            }
        });
        list = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FkdGoodsAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The edit button opens the edit screen for this row's id and closes the
                    // current activity, so returning does not land back on this list.
                    case R.id.tvEdit:
                        Bundle bundle = new Bundle();
                        bundle.putString("id", list.get(position).id);
                        ActivitySwitcher.startFragment(act, FkdEditFra.class, bundle);
                        act.finishSelf();
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(act, GoodsDetailFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 3 and totalPage 3 no request is sent and the footer is
                // switched to its no-more-data state.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;


                refreshLayout.setNoMoreData(false);
                getList();
            }
        });
        getList();
    }

    private void getList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> map = new HashMap<>();
        // The page number and the keyword are both sent as strings, and the keyword is read from
        // the field at call time.
        map.put("pageNo", page + "");
        map.put("name", etKeyWord.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.findMyProdInfoList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undo the increment made by onLoadMore, so that a failed page 2 leaves page at 1
                // and the next load-more asks for page 2 again.
                if (page > 1) {
                    page--;
                }
                // Both indicators are closed whichever gesture started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The total page count arrives as a string and is kept when the reply omits it.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A page-1 reply replaces the rows, whether it came from a search, a refresh or
                // the first load.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                // The empty-state view shows only when no rows remain after the merge.
                if (ListUtil.isNoEmpty(list))
                    llNoData.setVisibility(View.GONE);
                else
                    llNoData.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Same rollback as onFailure, so an error reply also leaves page at the last page
                // that loaded.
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
}
