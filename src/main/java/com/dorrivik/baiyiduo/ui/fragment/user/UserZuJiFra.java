/*
 * Shows a paged list of viewed products from L_Url.getMyProdViewList, with a manage mode for
 * selecting and deleting several entries, single-entry delete, a similar-category search and a
 * search screen. onCreateView inflates and binds the views, then initView wires ZuJiAdapter to
 * zuJiTwoBeans and attaches the click, refresh and checkbox listeners; onResume makes the first
 * request. Click handlers and network callbacks share page, totalPage, isEdit and each entry's
 * isSelect and type fields, and each successful load resets selection and manage mode. formatData
 * and isHave group entries by the year, month and day of their date into zuJiBeans.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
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
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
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

public class UserZuJiFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.imSeach)
    ImageView imSeach;
    @BindView(R.id.tvGuanli)
    TextView tvGuanli;
    @BindView(R.id.llCheck)
    LinearLayout llCheck;
    @BindView(R.id.cbAll)
    CheckBox cbAll;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.inFinish)
    ImageView inFinish;

    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    private int page = 1;//页面
    /**
     * Starts at 1, so a load-more before any response only marks no more data.
     */
    private int totalPage = 1;//总页数
    private ZuJiAdapter zuJiAdapter;

    /**
     * Decides whether an item click toggles that entry's selection or opens its detail or notice.
     */
    private boolean isEdit = false;//是否点击了批量管理
    /**
     * Date groups built by formatData; the adapter is bound to zuJiTwoBeans, not to this list.
     */
    private List<ZuJiBean> zuJiBeans=new ArrayList<>();
    /**
     * The flat list the adapter shows, shared by reference; handlers mutate it and then notify the
     * adapter.
     */
    private List<L_DataListBean> zuJiTwoBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_collect_user, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.colorPrimary), 0);
        unbinder = ButterKnife.bind(this, rootView);
        // The views must be bound before initView touches them.
        initView();
        return rootView;
    }

    private void initView() {
        tvTitle.setText("我的足迹");
        act.hindNaviBar();
        zuJiAdapter = new ZuJiAdapter(getContext(), zuJiTwoBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(zuJiAdapter);

        zuJiAdapter.setOnItemClickListener(new ZuJiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i, int position) {
                // In manage mode the click only flips isSelect; cbAll is not updated here.
                if (isEdit) {
                    zuJiTwoBeans.get(position).isSelect = !zuJiTwoBeans.get(position).isSelect;
                    zuJiAdapter.notifyDataSetChanged();
                } else {
                    // Only status "1" opens GoodsDetailFra, passing prodId under "id"; any other
                    // status shows a one-button dialog whose buttons do nothing.
                    if (zuJiTwoBeans.get(position).status.equals("1")) {  //1正常
                        Bundle bundle = new Bundle();
                        bundle.putString("id", zuJiTwoBeans.get(position).prodId);
                        ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                    } else {
                        new NormalDialog(getContext(), "温馨提示", "该商品已下架", "确定", "", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {

                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void OnDelateClickListener(int i, int firstPosition) {
                // Only the right-hand button sends the delete; the left one just closes the
                // dialog.
                new NormalDialog(mContext, "温馨提示", "确定删除该商品？", "确定", "取消", true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                // A one-element id list sends delMyViewInfoByids down its
                                // local-removal path instead of a reload.
                                List<String> ids = new ArrayList<>();
                                ids.add(zuJiTwoBeans.get(firstPosition).id);
                                delMyViewInfoByids(ids);
                            }
                        }).show();
            }

            @Override
            public void OnXiangsiClickListener(int i, int position) {
                // SearchResultFra receives the entry's category name as the keyword, its category
                // id, and type 1.
                Bundle bundle=new Bundle();
                bundle.putString("keyWord",zuJiTwoBeans.get(position).cateName);
                bundle.putString("cateId",zuJiTwoBeans.get(position).cateId);
                bundle.putInt("type", 1);
                ActivitySwitcher.startFragment(act, SearchResultFra.class,bundle);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With page 2 and totalPage 2 no request is sent; with totalPage 5, page becomes 3
                // and that page is fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getMyProdViewList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page one makes onSuccess clear zuJiTwoBeans, so a refresh replaces the list.
                page = 1;
                getMyProdViewList();
                refreshLayout.setNoMoreData(false);
            }
        });

        // Fires only when the checked state actually changes, and then sets every entry to match
        // it.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSelect(isChecked);
            }
        });

        tvGuanli.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        inFinish.setOnClickListener(this);
        imSeach.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDelete:
                // Only entries marked isSelect are sent; with none marked, a toast shows and no
                // request is made.
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < zuJiTwoBeans.size(); i++) {
                    if (zuJiTwoBeans.get(i).isSelect) ids.add(zuJiTwoBeans.get(i).id);
                }
                if (ListUtil.isEmpty(ids)) {
                    ToastUtil.show("请选择要删除的商品");
                    return;
                }
                // One selected id removes that entry locally; two or more reload from page one.
                delMyViewInfoByids(ids);
                break;
            case R.id.tvGuanli:
                // Each tap flips between manage mode and normal mode, changing the button text and
                // the checkbox bar to match.
                isEdit = !isEdit;
                if (isEdit) tvGuanli.setText("完成");
                else tvGuanli.setText("管理");
                if (isEdit) llCheck.setVisibility(View.VISIBLE);
                else llCheck.setVisibility(View.GONE);
                if (isEdit) {
                    // Entering manage mode sets each entry's type to "" and leaving sets it to
                    // "0"; the adapter sees the new values through the shared list after the
                    // notify below.
                    for (int i = 0; i < zuJiTwoBeans.size(); i++)
                        zuJiTwoBeans.get(i).type = "";
                } else {
                    for (int i = 0; i < zuJiTwoBeans.size(); i++)
                        zuJiTwoBeans.get(i).type = "0";
                }
                zuJiAdapter.notifyDataSetChanged();
                break;

            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.imSeach:
                // Opens ZuijiSeachFra with no arguments.
                ActivitySwitcher.startFragment(getActivity(),ZuijiSeachFra.class);
                break;
        }
    }

    /**
     * 我的足迹
     */
    private void getMyProdViewList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }

        Map map = new HashMap<>();
        map.put("uid", userId);
        // pageNo is 1-based and pageSize is fixed at 10, so the server's totalPage bounds
        // load-more.
        map.put("pageNo", page+"");
        map.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.getMyProdViewList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again; page one never drops below 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // A null totalPage keeps the old value; a non-numeric one makes parseInt throw
                // NumberFormatException.
                if (resultBean.totalPage != null) totalPage = Integer.parseInt(resultBean.totalPage);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Page one replaces the list; later pages append to it.
                if (page == 1) zuJiTwoBeans.clear();

                zuJiTwoBeans.addAll(resultBean.dataList);
                zuJiAdapter.notifyDataSetChanged();

                // Resets every entry, earlier pages included, so a load-more in manage mode drops
                // the selections already made.
                for (int i = 0; i < zuJiTwoBeans.size(); i++) {
                    zuJiTwoBeans.get(i).isSelect = false;
                    zuJiTwoBeans.get(i).type = "0";

                }

                isEdit = false;
                llCheck.setVisibility(View.GONE);
                // If cbAll was checked, unchecking it fires its listener, which clears isSelect on
                // every entry again through setSelect.
                cbAll.setChecked(false);
                tvGuanli.setText("管理");
                // Only llNoData changes here; recyclerView stays visible.
                if (zuJiTwoBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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

    //按日期分组
    private void formatData(L_ResultBean bean) {
        // Each date is split on a space and its first part on "-", taking parts 0, 1 and 2 as
        // year, month and day; a date with fewer than two dashes throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < bean.dataList.size(); i++) {
            if (zuJiBeans.size() == 0) { //如果集合为空
                ZuJiBean zuJiBean = new ZuJiBean();
                zuJiBean.list = new ArrayList<>();
                zuJiBeans.add(zuJiBean);
                zuJiBeans.get(0).year = bean.dataList.get(i).date.split(" ")[0].split("-")[0];
                zuJiBeans.get(0).month = bean.dataList.get(i).date.split(" ")[0].split("-")[1];
                zuJiBeans.get(0).day = bean.dataList.get(i).date.split(" ")[0].split("-")[2];
                zuJiBeans.get(0).list.add(bean.dataList.get(i));
            } else {  //取出集合里面的年份和月份，判断集合里面有没有，没有就添加一个item

                // A match anywhere in zuJiBeans adds the entry to the last group, so entries must
                // arrive sorted by date for each one to land in its own day's group.
                if (isHave(bean.dataList.get(i))) {
                    zuJiBeans.get(zuJiBeans.size() - 1).list.add(bean.dataList.get(i));

                } else {
                    ZuJiBean zuJiBean = new ZuJiBean();
                    zuJiBean.list = new ArrayList<>();
                    zuJiBean.year = bean.dataList.get(i).date.split(" ")[0].split("-")[0];
                    zuJiBean.month = bean.dataList.get(i).date.split(" ")[0].split("-")[1];
                    zuJiBean.day = bean.dataList.get(i).date.split(" ")[0].split("-")[2];

                    zuJiBean.list.add(bean.dataList.get(i));
                    zuJiBeans.add(zuJiBean);

                }
            }
        }
        zuJiAdapter.notifyDataSetChanged();

        // The empty view follows zuJiBeans, the grouped list, and not zuJiTwoBeans.
        if (zuJiBeans.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    //判断集合里面有没有创建
    private boolean isHave(L_DataListBean listBean) {
        // Scans every group and is true only when year, month and day all match; with no groups it
        // returns false.
        boolean isHave = false;
        String year = listBean.date.split(" ")[0].split("-")[0];
        String month = listBean.date.split(" ")[0].split("-")[1];
        String day = listBean.date.split(" ")[0].split("-")[2];
        for (int j = 0; j < zuJiBeans.size(); j++)
            if (zuJiBeans.get(j).year.equals(year) && zuJiBeans.get(j).month.equals(month) && zuJiBeans.get(j).day.equals(day)) {
                isHave = true;
                break;
            }
        return isHave;
    }

    //删除足迹
    private void delMyViewInfoByids(List<String> ids) {
        // Typed String to Object so the id list can be sent next to the uid string.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("ids", ids);

        mOkHttpHelper.post_json(getContext(), L_Url.delMyViewInfoByids, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // With one id, matching entries are removed locally and no reload happens; with
                // more, page goes to 1 and getMyProdViewList reloads, which also ends manage mode.
                if (ids.size() == 1) {
                    for (int i = 0; i < zuJiTwoBeans.size(); i++) {
                        if (ids.contains(zuJiTwoBeans.get(i).id))
                            zuJiTwoBeans.remove(i);
                    }

                    zuJiAdapter.notifyDataSetChanged();
                    if (zuJiTwoBeans.size() == 0) llNoData.setVisibility(View.VISIBLE);
                } else {
                    page = 1;

                    getMyProdViewList();
                }

            }

            // On error the list and selections stay unchanged.
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });

    }


    /**
     * Sets every entry's isSelect to the given value and redraws once at the end.
     */
    private void setSelect(boolean isSelect) {
        for (int i = 0; i < zuJiTwoBeans.size(); i++) {
            if (isSelect) {
                zuJiTwoBeans.get(i).isSelect = true;

            } else {
                zuJiTwoBeans.get(i).isSelect = false;

            }
        }
        zuJiAdapter.notifyDataSetChanged();
    }

    /**
     * Syncs cbAll to the entries; unchecking it fires its listener, so with three of four entries
     * selected and cbAll checked, all four get cleared.
     */
    private void refresh() {
        if (isSelectAll()) cbAll.setChecked(true);
        else cbAll.setChecked(false);

    }

    private boolean isSelectAll() {
        // Starts true, so an empty list counts as fully selected.
        boolean isSelectAll = true;
        for (int i = 0; i < zuJiTwoBeans.size(); i++) {
            if (!zuJiTwoBeans.get(i).isSelect) {
                isSelectAll = false;
                break;
            }
        }
        return isSelectAll;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is first loaded here rather than in initView, and it reloads on every resume.
        // Each reload starts from page 1, ends manage mode and clears selections.
        page = 1;
        // Re-enables load-more before the page-one request below.
        refreshLayout.setNoMoreData(false);
        getMyProdViewList();
    }
}
