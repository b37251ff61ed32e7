/*
 * Shows paged video search results in a two-column grid for the "keyWord" argument and lets the
 * user search again, refresh or load further pages. getList posts the current input text and page
 * number. onSuccess replaces the list on page 1 or appends on later pages, while onFailure and
 * onError roll a later page back so the next load-more retries it. Every getList call also appends
 * the current text to the "shipinhistory" string read by the hint screen. Clearing the input
 * closes the hosting activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.video.adapter.VideoListAdapter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/****
 * 搜索结果
 ****/
public class VideoSeachResultFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.inFinish)
    ImageView inFinish;


    /**
     * Initial search term from the arguments; later requests read the input box instead.
     */
    private String content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    Unbinder unbinder;
    private List<DataListBean> list = new ArrayList<>();
    private VideoListAdapter adapter;
    /**
     * page is the last requested page and totalPage the count last reported by the server; both
     * start at 1, so load-more is refused until a response reports more pages.
     */
    private int page = 1;
    private int totalPage = 1;

    ResultBean videoBean;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_videoseachresult, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {


        act.hindNaviBar();
        // Requires an arguments Bundle; VideoSeachHintFra supplies one with "keyWord" on every
        // path it uses.
        content = getArguments().getString("keyWord");

        if (content != null) {
            etContent.setText(content);
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new VideoListAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the player the shared result list, the tapped position, the current page
                // and the query text; the remaining arguments are fixed values.
                TiktokPlayAct.start(getContext(), position, list, page, 1, etContent.getText().toString(), "", "", "");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Tapping the author area opens that uploader's video page, using the item's
                    // uid.
                    case R.id.llUser:
                        Bundle b = new Bundle();
                        b.putString("uid", list.get(position).uid);
                        ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, b);
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, the footer is told there is no more data
                // and no request is sent; with page 2, page becomes 3 before the request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and re-enables load-more, which an earlier end of
                // results may have turned off.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);//恢复上拉状态
            }
        });

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Goes through onRefresh, so a new search always starts from page 1 with the
                    // current text.
                    refreshLayout.autoRefresh();


                    return true;
                }
                return false;
            }
        });

        // Attached after the initial setText, so filling in the argument does not trigger the
        // close-on-empty branch.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                    // Emptying the box closes the hosting activity instead of showing an empty
                    // search.
                    act.finish();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSearch.setOnClickListener(this);
        inFinish.setOnClickListener(this);

        ivDelete.setOnClickListener(this);
        getList();
    }


    private void getList() {

        // Runs on every page load and refresh, so the same term can be appended many times; the
        // hint screen collapses the repeats.
        String history = SharePrefUtil.getString(mContext, "shipinhistory", "");
        SharePrefUtil.saveString(mContext, "shipinhistory", history + "@" + etContent.getText().toString().trim().replaceAll(" ", ""));


        Map<String, Object> params = new HashMap<>();

        // The query is read from the box at request time, not from content, so edits take effect
        // on the next refresh.
        params.put("content", etContent.getText().toString());
        params.put("pageNo", page + "");

        mOkHttpHelper.post_json(getContext(), Url.qryVideoListContent, params, new BaseCallback<ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more undoes its page++ so the same page is requested again; page
                // never drops below 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage arrives as a string and is parsed; a missing value keeps the previous
                // count.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page 1 means a refresh or a new search, so old results are dropped before the
                // new ones are added.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }


                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();

                // The empty-state view replaces the grid only when no results are held at all, not
                // when a later page comes back empty.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.ivDelete:
                etContent.setText("");
                act.finish();
                break;
            case R.id.tvSearch:
                // Searches the edited text through the same refresh path as the IME search key.
                refreshLayout.autoRefresh();

                break;
        }
    }

}
