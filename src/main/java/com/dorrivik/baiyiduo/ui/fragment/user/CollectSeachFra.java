/*
 * Lets the user search the goods they have collected and page through the results with
 * pull-to-refresh and load-more. A row can also be removed from the collection, or its product
 * name passed on to a general search. Every action that changes the query (keyboard search, the
 * search button, the clear icon, a hot-tag tap) sets page to 1 and calls getMyFollowProdList,
 * which sends the current text of etSeach as the name filter. The success callback replaces or
 * extends listBeans, which the adapter shares, and switches between the list and the empty view. A
 * separate request fills the hot-tag row once when the view is created. page and totalPage are
 * shared by the refresh listener and the request callbacks.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.GoodsCollectAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchResultFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索我收藏的商品
 */
public class CollectSeachFra extends TitleFragment  implements View.OnClickListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Page of the latest request: load-more raises it before fetching, and the failure callbacks
     * roll it back.
     */
    private int page = 1;
    /**
     * Last page reported by the server. It starts at 1, so load-more requests nothing until a
     * response has set it.
     */
    private int totalPage = 1;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.etSeach)
    EditText etSeach;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.flowLayoutHot)
    TagFlowLayout flowLayoutHot;
    /**
     * Gates row taps: only while this is true does a tap flip the row's isSelect flag.
     */
    private boolean isEdit=false;
    private GoodsCollectAdapter goodsAdapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<L_DataListBean> listBeans=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_collect_seach, container, false);
        // Binding must come before initView, because initView uses the bound views at once.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        etSeach.setHint("搜索你收藏的商品");
        goodsAdapter=new GoodsCollectAdapter(getContext(),listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new GoodsCollectAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Outside edit mode, row taps do nothing here; delete and find-similar have their
                // own callbacks.
                if (isEdit) {
                    listBeans.get(position).isSelect = !listBeans.get(position).isSelect;
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnDelateClickListener(int position) {
                // The removal request is sent only from the right-hand button; the left-hand
                // callback is empty.
                new NormalDialog(mContext, "温馨提示", "取消收藏该商品？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {
                    }

                    @Override
                    public void OnRightClick() {
                        // The delete call takes a list of ids, so the single row's id is wrapped
                        // in a one-element list.
                        List<String> ids = new ArrayList<String>();
                        ids.add(listBeans.get(position).id);
                        delMyCollInfoByids(ids);
                    }
                }).show();
            }

            @Override
            public void OnZhaoClickListener(int position) {
                Bundle bundle = new Bundle();
                // The row's product name goes to SearchResultFra under keyWord.
                bundle.putString("keyWord", listBeans.get(position).prodName);
                ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pulls at page 1 and 2 fetch pages 2 and 3; at page 3
                // the footer is switched to no-more-data and nothing is requested.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getMyFollowProdList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the page-1 branch of the success callback
                // replaces the list instead of appending to it.
                page = 1;
                getMyFollowProdList();
                refreshLayout.setNoMoreData(false);
            }
        });
        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning true consumes it,
                // while other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page=1;
                    getMyFollowProdList();
                    return true;
                }
                return false;
            }
        });
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text; the check reads the
                // EditText itself rather than s.
                if (!TextUtils.isEmpty(etSeach.getText())) {
                    ivDelete.setVisibility(View.VISIBLE);
                }else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The collected list and the hot tags are requested together on creation; the first list
        // request sends whatever etSeach holds at that moment.
        getMyFollowProdList();
        getHothistoryList();
        inFinish.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.tvSearch:
                page=1;
                getMyFollowProdList();
                break;
            case R.id.ivDelete:
                // Clearing the text also fires the text watcher, which hides this icon, before the
                // list is reloaded from page 1 with an empty name.
                etSeach.setText("");
                page=1;
                getMyFollowProdList();
        }
    }

    /**
     * 热词
     */
    private List<String> hot = new ArrayList<>();
    /**
     * Posts an empty body. On success the contents of hot are replaced and the tag row is rebuilt;
     * a null hotList leaves the previous tags in place, and errors are ignored.
     */
    private void getHothistoryList() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.getHothistoryList, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultbean) {
                if (resultbean.hotList!=null) {
                    // hot is cleared and refilled rather than reassigned, because the tag click
                    // listener reads hot by position.
                    hot.clear();
                    hot.addAll(resultbean.hotList);
                    setHotTag(hot);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 热点标签布局
     */
    private void setHotTag(List<String> list) {
        // Each tag view is inflated fresh from tv_search and shows its word; the selection
        // overrides only call the base class.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView txt = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                txt.setText(o);
                return txt;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowLayoutHot.setAdapter(tagAdapter);
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Appends the tapped word to the stored "history" string with an "@" separator:
                // "a@b" plus tag c becomes "a@b@c", and an empty start gives "@c".
                String history = SharePrefUtil.getString(mContext, "history", "");
                SharePrefUtil.saveString(mContext, "history", history + "@" + hot.get(position));
                // The box is filled before the request, so the query sends this word as name.
                etSeach.setText(hot.get(position));
                page = 1;
                getMyFollowProdList();
                return true;
            }
        });
    }

    /*
     * 获取我关注列表
     * */
    private void getMyFollowProdList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + 1000);
        // name carries the current search text; an empty box sends an empty string rather than
        // null.
        map.put("name", etSeach.getText().toString());
        mOkHttpHelper.post_json(getContext(), L_Url.getMyFollowProdList, map, new SpotsCallBack<L_ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultbean) {
                // totalPage changes only when the server sends it, and the value must be numeric,
                // since Integer.parseInt throws on anything else.
                if (resultbean.totalPage!=null) {
                    totalPage = Integer.parseInt(resultbean.totalPage);
                }
                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On page 1 the old results are dropped first, so a new search or refresh replaces
                // the list; later pages append.
                if (page==1) {
                    listBeans.clear();
                    goodsAdapter.notifyDataSetChanged();
                }
                if (resultbean.dataList!=null) {
                    listBeans.addAll(resultbean.dataList);
                }
                // Every row, including those already loaded from earlier pages, is reset to
                // unselected with type "0" after each response, so selections do not survive
                // load-more.
                for (int i= 0; i<listBeans.size();i++){
                    listBeans.get(i).isSelect=false;
                    listBeans.get(i).type="0";
                }
                goodsAdapter.notifyDataSetChanged();
                // The choice uses the combined list, so a later page with no rows still shows the
                // rows loaded earlier.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Undoes the increment from onLoadMore so the same page is retried next time: a
                // failed fetch of page 3 leaves page at 2. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, but without calling the base handler first.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /*
     * 取消收藏
     * */
    private void delMyCollInfoByids(List<String> keyList){
        // The map is typed Map<String, Object> so ids can hold a list, unlike the string-only map
        // used for listing.
        Map<String, Object> map = new HashMap<>();

        map.put("uid", userId);
        map.put("ids", keyList);


        mOkHttpHelper.post_json(getContext(), L_Url.delMyCollInfoByids, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // autoRefresh triggers the onRefresh listener, which reloads from page 1 so the
                // removed row disappears; on error the list stays as it was.
                page = 1;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

}
