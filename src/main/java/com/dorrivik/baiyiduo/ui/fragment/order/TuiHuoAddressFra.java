/*
 * Lists a shop's return addresses and lets the user copy, edit, delete or set the default for each
 * one. The shop id comes from the fragment arguments and is the only parameter of the list
 * request. Pull-to-refresh, load-more, first creation and every onResume all call the same fetch.
 * Each successful fetch replaces the shared list in place and swaps between the list and the
 * empty-state panel. Each delete or set-default call that succeeds triggers a fresh fetch, so the
 * screen always reflects the server after a change.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.TuihuoAddressAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.user.EditeTuihuoAddressFra;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TuiHuoAddressFra extends TitleFragment {
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    Unbinder unbinder;

    private TuihuoAddressAdapter adapter;
    /**
     * Load-more increments this and refresh resets it to 1.
     */
    private int page = 1;
    private int totalPage = 1;
    boolean isSelect = false;
    /**
     * The adapter receives this same list instance, so updates must clear and refill it in place
     * and then notify. Assigning a new list would leave the adapter showing the old one.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private String shopId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_address_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Callers must supply an arguments bundle. getArguments() returning null throws here, and
        // a missing key leaves shopId null in every request.
        shopId = getArguments().getString("shopId");
        tvNoData.setText("还没有添加地址");
        tvAdd.setText("新增退货地址");
        adapter = new TuihuoAddressAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter reports the row position, which indexes listBeans, and an action label. The
        // switch matches the label against four fixed strings, and any other label does nothing.
        adapter.setOnItemClickListener(new TuihuoAddressAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstposition, String label) {
                switch (label){
                    case "复制":
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The four fields are joined with no separator. For example, name A, phone
                        // 1, province P and address X become "A1PX".
                        cm.setPrimaryClip(ClipData.newPlainText("simple text",listBeans.get(firstposition).uname+listBeans.get(firstposition).phone+listBeans.get(firstposition).sprovinces+listBeans.get(firstposition).saddress));
                        ToastUtil.show("复制成功");
                        break;
                    case "编辑":
                            Bundle bundle = new Bundle();
                            // The edit screen receives the row id under "id". The add button opens
                            // the same screen with no bundle at all.
                            bundle.putString("id", listBeans.get(firstposition).id);
                            ActivitySwitcher.startFragment(getActivity(), EditeTuihuoAddressFra.class, bundle);
                        break;
                    case "删除":
                        new NormalDialog(mContext, "温馨提示", "确认删除？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                // Only the right-hand button deletes. The left-hand handler is
                                // empty.
                                delShopAddressById(listBeans.get(firstposition).id);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();

                        break;
                    case "默认":
                        setShopAddrDefault(listBeans.get(firstposition).id);
                        break;
                }

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // onSuccess replaces the whole list instead of appending, so load-more shows
                // whatever the server returns for the shop.
                page++;
                getShopTuiAddressList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getShopTuiAddressList();
                // Clears the no-more-data state so load-more can fire again after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        getShopTuiAddressList();
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(getActivity(), EditeTuihuoAddressFra.class);
            }
        });
    }
    /**
     * Posts shopId as JSON and handles the result in the callback below. Failure, error and
     * success all stop both refresh animations, because one request serves either gesture.
     */
    private void getShopTuiAddressList() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getShopTuiAddressList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // After onDestroyView, unbinding sets the bound views to null. A response that
                // arrives later returns here and does not touch a dead view.
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                if (refreshLayout == null) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // The result replaces the current contents entirely. A null dataList would make
                // addAll throw.
                listBeans.clear();
                listBeans.addAll(bean.dataList);
                adapter.notifyDataSetChanged();
                // An empty result hides the RecyclerView and shows the no-data panel. Any rows
                // reverse this.
                if(listBeans.size() == 0){
                    recyclerView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);

                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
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
     * Sends the user id inherited from the base fragment along with the address id. Success
     * reloads the list so the new default shows, and errors are ignored.
     */
    private void setShopAddrDefault(String id) {
        Map<String,Object> parms = new HashMap<>();
        parms.put("uid",userId);
        parms.put("id",id);
        mOkHttpHelper.post_json(getContext(), L_Url.setShopAddrDefault, parms, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                getShopTuiAddressList();

            }
        });
    }
    private void delShopAddressById(String id) {
        Map<String,Object> parms = new HashMap<>();
        parms.put("id",id);
        // Sends only the address id, and success reloads the list.
        OkHttpHelper.getInstance().post_json(mContext, L_Url.delShopAddressById, parms, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                getShopTuiAddressList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // This fetch also catches changes made on the edit screen when the user returns. On first
        // display it runs right after initView's fetch, so two requests go out.
        getShopTuiAddressList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is what the refreshLayout null checks in
        // the callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "我的退货地址";
    }
}
