/*
 * Shows the user's saved addresses in a pull-to-refresh list, where each row can be copied to the
 * clipboard, edited, deleted or made default. In select mode, tapping a row returns it to the
 * calling activity. Every load posts the user id; on success it replaces the list when page is 1
 * or appends otherwise, then switches between the list and the empty view. Deleting, setting a
 * default and onResume all reset page to 1 and reload, so changes made on the edit screen appear
 * on return. Views are bound in onCreateView, and the list-load callbacks check refreshLayout for
 * null before touching them.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorrivik.baiyiduo.adapter.AddressAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的地址
 */
public class AddressListFra extends TitleFragment {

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
    @BindView(R.id.tvAdd)
    TextView tvAdd;

    /**
     * Released in onDestroyView, which nulls the bound views.
     */
    Unbinder unbinder;
    private AddressAdapter adapter;
    /**
     * The one list backing the adapter; it is changed in place so the adapter always sees the
     * current rows.
     */
    private List<L_DataListBean> listBeans;
    /**
     * When page is 1, the next successful load replaces the list instead of appending to it.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Read from the fragment arguments; when true, a row tap sends that address back as the
     * activity result.
     */
    boolean isSelect = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_address_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment must be started with arguments; if the key is missing, Bundle.getBoolean
        // yields false and the list is view-only.
        isSelect = getArguments().getBoolean("isSelect");

        tvNoData.setText("还没有添加地址");
        listBeans = new ArrayList<>();
        adapter = new AddressAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Stops paging once page reaches totalPage. With both at 1, the first load-more
                // only marks no more data.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                page++;
                getMyAddressList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page, and clears the no-more-data flag so load-more works
                // again after an earlier end.
                page = 1;
                getMyAddressList();
                refreshlayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    //点击复制
                    case R.id.tvCopy:

                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        String city = listBeans.get(i).sprovince.equals(listBeans.get(i).scity) ? listBeans.get(i).sprovince : (listBeans.get(i).sprovince + listBeans.get(i).scity);
                        ClipData mClipData = ClipData.newPlainText("simple text",
                                listBeans.get(i).uname + listBeans.get(i).phone + city + listBeans.get(i).sregion + listBeans.get(i).saddress);

                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        ToastUtil.show("复制成功！");
                        break;

                    //点击编辑
                    case R.id.tvEdit:
                        Bundle bundle = new Bundle();
                        // Hands the whole row to the edit screen under "data"; the cast requires
                        // L_DataListBean to be Serializable.
                        bundle.putSerializable("data", (Serializable) listBeans.get(i));
                        ActivitySwitcher.startFragment(mContext, EditeAddressFra.class, bundle);
                        break;

                    //点击删除
                    case R.id.tvDelate:
                        // Deletion runs only from the right-hand confirm button; the left button
                        // just closes the dialog.
                        new NormalDialog(mContext, "温馨提示", "确定要删除该地址？", "确定", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {
                                    }

                                    @Override
                                    public void OnRightClick() {
                                        delAddressById(listBeans.get(i).id);
                                    }
                                }).show();
                        break;

                    //点击默认
                    case R.id.llCheck:
                        setAddrDefault(listBeans.get(i));
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Outside select mode a row tap does nothing. Otherwise the row goes back under
                // "data" with result code 2 and the hosting activity finishes.
                if (isSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) listBeans.get(i));
                    act.setResult(2, intent);
                    act.finishSelf();
                }
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding opens the same edit screen as editing, but with no bundle.
                ActivitySwitcher.startFragment(act, EditeAddressFra.class);
            }
        });
    }

    @Override
    public String getTitleName() {
        return "我的地址";
    }

    /**
     * 获取收货地址列表
     */
    private void getMyAddressList() {
        // Only the user id is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getMyAddressList, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A reply can arrive after onDestroyView has unbound the views, so every callback
                // stops if they are gone.
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A first-page result replaces the old rows. The adapter is told at once so it
                // never holds positions for removed items.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null dataList adds nothing; on page 1 the list stays empty and the empty view
                // is shown.
                if (bean.dataList != null) {
                    listBeans.addAll(bean.dataList);
                }

                // Visibility follows the total row count, not just this page, so a later empty
                // page keeps the list visible.
                if (listBeans.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Server errors also end the refresh and load-more spinners, so neither gesture
                // stays stuck.
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 默认收货地址
     */
    private void setAddrDefault(L_DataListBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", bean.id);
        // On success the whole list reloads from page 1 so every row shows the new default; errors
        // are ignored here.
        mOkHttpHelper.post_json(getContext(), L_Url.setAddrDefault, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean info) {
                page = 1;
                getMyAddressList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 删除收货地址
     */
    private void delAddressById(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // A successful delete reloads from page 1 instead of removing the row locally, so
        // positions stay in line with the server.
        OkHttpHelper.getInstance().post_json(mContext, L_Url.delAddressById, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean l_resultBean) {
                page = 1;
                getMyAddressList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView starts no load, so this is the first fetch. It also refreshes the list after
        // returning from the add or edit screen.
        page = 1;
        getMyAddressList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, refreshLayout and the other views are null, which the null checks in the
        // list callbacks rely on.
        unbinder.unbind();
    }
}
