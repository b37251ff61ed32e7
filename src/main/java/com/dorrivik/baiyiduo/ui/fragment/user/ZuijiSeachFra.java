/*
 * Shows the signed-in user's browsing history as a paged, searchable list, plus a row of
 * hot-search tags. The search box text is sent as the name filter by getMyProdViewList, and the
 * search button, keyboard search action, clear button and tag clicks all reset page to 1 before
 * calling it. page and totalPage are shared by the refresh listener and the request callbacks:
 * load-more increments page, and a failed request rolls it back. Deleting a record posts its id
 * and then triggers a refresh, which reloads from page 1.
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
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.ZuJiBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.ZuJiAdapter;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchResultFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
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

public class ZuijiSeachFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.etSeach)
    EditText etSeach;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @BindView(R.id.flowLayoutHot)
    TagFlowLayout flowLayoutHot;

    private int page = 1;// 当前页码
    private int totalPage = 1;// 总页数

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

    private ZuJiAdapter zuJiAdapter;//足迹adapter
    private boolean isEdit = false;//默认不可编辑
    /**
     * Day groups built by formatData and looked up by isHave; the list shown on screen is
     * listBeans.
     */
    private List<ZuJiBean> zuJiBeans = new ArrayList<>();
    /**
     * Records shown by the adapter, which holds this same list object, so it is only cleared and
     * refilled in place, never reassigned.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * Backs the hot tag views, and tag clicks index into it by position, so it must stay in step
     * with the adapter built from it.
     */
    private List<String> hot = new ArrayList<>();//存放热门搜索

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_collect_seach, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        //隐藏导航栏
        act.hindNaviBar();

        etSeach.setHint("搜索你浏览过的商品");

        // The adapter gets the listBeans reference itself, so notifyDataSetChanged after changing
        // the list is enough to update the screen.
        zuJiAdapter = new ZuJiAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(zuJiAdapter);

        zuJiAdapter.setOnItemClickListener(new ZuJiAdapter.OnItemClickListener() {
            //点击商品
            @Override
            public void OnItemClickListener(int groupPosition, int position) {
                // While editing, a tap toggles the record's selection flag instead of opening its
                // detail page; groupPosition is ignored and position indexes listBeans.
                if (isEdit) {
                    listBeans.get(position).isSelect = !listBeans.get(position).isSelect;
                    zuJiAdapter.notifyDataSetChanged();
                } else {
                    Bundle b = new Bundle();
                    b.putString("id", listBeans.get(position).prodId);
                    ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, b);
                }
            }

            @Override
            public void OnDelateClickListener(int groupPosition, int firstPosition) {
                // Only the right-button callback acts, deleting the one record at firstPosition by
                // its id; the left button just closes the dialog.
                new NormalDialog(mContext, "温馨提示", "取消删除该商品？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        List<String> list = new ArrayList<>();
                        list.add(listBeans.get(firstPosition).id);
                        delMyViewInfoByids(list);
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();

            }

            @Override
            public void OnXiangsiClickListener(int groupPosition, int position) {
                Bundle b = new Bundle();
                // The "similar" action opens a general search using this record's product name as
                // the keyword.
                b.putString("keyWord", listBeans.get(position).prodName);
                ActivitySwitcher.startFragment(act, SearchResultFra.class, b);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops once the last known page is loaded. For example, with totalPage 3 and page
                // 3 loaded, the footer shows no more data and no request is sent.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getMyProdViewList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page, so the success callback clears the
                // list instead of appending to it.
                page = 1;
                getMyProdViewList();
                refreshLayout.setNoMoreData(false);
            }
        });

        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘上点击搜索时重新查询
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getMyProdViewList();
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
                // The clear icon is shown only while the box has text.
                if (!TextUtils.isEmpty(etSeach.getText())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else
                    ivDelete.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        getMyProdViewList();
        getHothistoryList();

        inFinish.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearch:
                page = 1;
                getMyProdViewList();
                break;
            case R.id.ivDelete:
                // Clearing the box also clears the name filter, so the reload brings back the
                // unfiltered history from page 1.
                etSeach.setText("");
                page = 1;
                getMyProdViewList();
                break;
            case R.id.inFinish:
                // Closes the hosting activity, not only this fragment.
                act.finishSelf();
                break;
        }
    }

    private void getHothistoryList() {
        Map<String, Object> map = new HashMap<>();
        // Posts an empty body; the reply's hotList becomes the tag row.
        mOkHttpHelper.post_json(mContext, Url.getHothistoryList, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null hotList leaves the earlier tags in place instead of emptying the row.
                if (resultBean.hotList != null) {
                    hot.clear();
                    hot.addAll(resultBean.hotList);
                    setHotTag(hot);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void setHotTag(List<String> list) {
        // Each tag is a TextView inflated from tv_search showing the string. The selection
        // overrides only call the base behaviour.
        TagAdapter tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView mTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                mTextView.setText(o);
                return mTextView;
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
        // 设置TagFlowLayout的点击事件，也就是Tag的点击事件。
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Appends the tag to the stored "history" string with an "@" in front. Starting
                // from an empty value, clicking tag "x" stores "@x", and then clicking "y" stores
                // "@x@y".
                String text = SharePrefUtil.getString(mContext, "history", "");
                SharePrefUtil.saveString(mContext, "history", text + "@" + hot.get(position));

                // setText fires the text watcher, then the list reloads with the tag as its
                // filter, starting from page 1.
                etSeach.setText(hot.get(position));
                page = 1;
                getMyProdViewList();

                return true;
            }
        });
    }

    /**
     * 获取用户浏览记录
     */
    private void getMyProdViewList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }

        Map<String, Object> map = new HashMap<>();
        // The page number is sent as a string with a fixed page size of 10. The name filter is the
        // current search text, which may be empty.
        map.put("uid", userId);
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        map.put("name", etSeach.getText().toString());
        mOkHttpHelper.post_json(getContext(), L_Url.getMyProdViewList, map, new SpotsCallBack<L_ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // totalPage comes back as a string. If it is missing, the previous value is kept,
                // so load-more keeps using the old limit.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both spinners are stopped whichever gesture started the request, so neither
                // stays stuck.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list; later pages append. For example, after pages 1 and 2,
                // listBeans holds up to 20 records.
                if (page == 1) {
                    listBeans.clear();
                }
                listBeans.addAll(resultBean.dataList);
                // Sets type to "0" on every record, including those kept from earlier pages, not
                // only the ones just received.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).type = "0";
                }
                zuJiAdapter.notifyDataSetChanged();
                // The empty-state view is shown only when no records are held at all, after any
                // filtering.
                if (listBeans.size() != 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, if page 2 fails, page goes back to 1. Page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, so an error reply also leaves page pointing at the
                // last page that loaded.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });

    }

    //时间处理
    private void formatData(L_ResultBean resultBean) {
        // Groups records into days by walking them in order. A date is split at the first space,
        // and then its first part at "-" into year, month and day. So "A-B-C t" gives year A,
        // month B, day C. Any date without at least two dashes before the space would throw.
        for (int i = 0; i < resultBean.dataList.size(); i++) {
            if (zuJiBeans.size() == 0) {//第一组
                ZuJiBean z = new ZuJiBean();
                z.list = new ArrayList<>();
                zuJiBeans.add(z);

                zuJiBeans.get(0).year = resultBean.dataList.get(i).date.split(" ")[0].split("-")[0];
                zuJiBeans.get(0).month = resultBean.dataList.get(i).date.split(" ")[0].split("-")[1];
                zuJiBeans.get(0).day = resultBean.dataList.get(i).date.split(" ")[0].split("-")[2];

                zuJiBeans.get(0).list.add(resultBean.dataList.get(i));
            } else {
                //已经有了数据，判断是不是这一天，如果是这一天，直接放到这天里面去，如果不是这一天重新创建数据
                if (isHave(resultBean.dataList.get(i))) {
                    zuJiBeans.get(zuJiBeans.size() - 1).list.add(resultBean.dataList.get(i));
                } else {

                    ZuJiBean z = new ZuJiBean();
                    z.list = new ArrayList<>();
                    z.year = resultBean.dataList.get(i).date.split(" ")[0].split("-")[0];
                    z.month = resultBean.dataList.get(i).date.split(" ")[0].split("-")[1];
                    z.day = resultBean.dataList.get(i).date.split(" ")[0].split("-")[2];

                    z.list.add(resultBean.dataList.get(i));
                    zuJiBeans.add(z);
                }
            }
        }

        zuJiAdapter.notifyDataSetChanged();
        if (StringUtil.isEmpty(etSeach.getText().toString())) {

            zuJiBeans.clear();
            zuJiAdapter.notifyDataSetChanged();
        }

        if (zuJiBeans.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    private boolean isHave(L_DataListBean listBean) {

        // Uses the same split as formatData, so the same date format is required here.
        String year = listBean.date.split(" ")[0].split("-")[0];
        String month = listBean.date.split(" ")[0].split("-")[1];
        String day = listBean.date.split(" ")[0].split("-")[2];

        //已经有这里天的数据 直接返回
        for (int i = 0; i < zuJiBeans.size(); i++) {
            // Matches a group only when year, month and day strings are all equal. Because the
            // comparison is on strings, "05" and "5" count as different days.
            if (zuJiBeans.get(i).year.equals(year) && zuJiBeans.get(i).month.equals(month) && zuJiBeans.get(i).day.equals(day)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除用户浏览记录
     */
    private void delMyViewInfoByids(List<String> list) {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // The ids are sent as a JSON list, so a batch delete uses the same call as a single
        // delete.
        map.put("ids", list);
        mOkHttpHelper.post_json(getContext(), L_Url.delMyViewInfoByids, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // autoRefresh fires onRefresh, which resets page to 1 and reloads, so the deleted
                // record disappears from the list. An error reply changes nothing on screen.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
