/*
 * Lets the user pick one VIP package in a three-column grid and pay for it. On creation it fires
 * two requests at once: one loads the poster image, the other loads the package list and
 * preselects the recommended package. Selecting a package, by a tap or by that preselection, sets
 * orderId and payAmount and updates the pay button. The pay button then starts PayFra for a
 * result, and a matching result closes this screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UserPopularizeOpenVipAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 开通VIP会员: lists the VIP packages of getVipSetInfoList and pays the chosen one through PayFra
 * (payType "4", the package id as orderId).
 */
public class UserPopularizeOpenVipFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.imHaibao)
    ImageView imHaibao;
    @BindView(R.id.rySelect)
    RecyclerView rySelect;
    @BindView(R.id.tvPay)
    TextView tvPay;
    Unbinder unbinder;
    /**
     * The adapter holds the same listBeans instance, so the list is changed in place and the
     * adapter is then notified.
     */
    private UserPopularizeOpenVipAdapter adapter;
    /**
     * Each bean's check flag drives its highlight in the grid. Only the selected bean has check
     * set to true.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * Id and money of the checked package; an empty orderId means nothing is chosen yet.
     */
    private String orderId;
    /**
     * Sent to PayFra as is and shown on the button.
     */
    private String payAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userpopularizeopenvip, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Three packages per row.
        rySelect.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new UserPopularizeOpenVipAdapter(getContext(), listBeans);
        rySelect.setAdapter(adapter);
        adapter.setOnItemClickListener(new UserPopularizeOpenVipAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Clearing every flag before select keeps a single package checked. With A
                // checked, a tap on B unchecks A and checks B.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                select(position);
                adapter.notifyDataSetChanged();
            }
        });
        // The two requests are independent and may finish in either order.
        getSetTuiInfo();
        getVipSetInfoList();
        tvPay.setOnClickListener(this);
    }

    /**
     * Marks the bean at position, copies its id and money into the payment fields and shows the
     * price on the button. It does not clear other flags, so callers must do that first.
     */
    private void select(int position) {
        listBeans.get(position).check = true;
        orderId = listBeans.get(position).id;
        payAmount = listBeans.get(position).money;
        // For example, a money of "99" gives the label "立即开通 ¥99".
        tvPay.setText("立即开通 ¥" + payAmount);
    }

    @Override
    public String getTitleName() {
        return "开通VIP会员";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPay:
                // Blocks payment until a package is chosen, either by a tap or by server
                // preselection.
                if (StringUtil.isEmpty(orderId)) {
                    ToastUtil.show("请选择会员套餐");
                    return;
                }
                Bundle bundle = new Bundle();
                // The pay type code "4" and the request code 222 are the values PayFra expects for
                // a VIP payment.
                bundle.putString("payType", "4");
                bundle.putString("orderId", orderId);
                bundle.putString("payAmount", payAmount);
                // PayFra answers 222 once the VIP is paid; this screen then closes.
                ActivitySwitcher.startFrgForResult(getActivity(), PayFra.class, bundle, 222);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 222. Any other result leaves the screen open.
        if (requestCode == 222 && resultCode == 222) {
            // act is the hosting activity held by the base class. Closing it ends this screen.
            act.finishSelf();
        }
    }

    private void getSetTuiInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getSetTuiInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The poster is loaded with animation turned off. On error nothing is shown.
                Glide.with(UserPopularizeOpenVipFra.this).load(resultBean.result.vipTuiImg).apply(new RequestOptions().dontAnimate()).into(imHaibao);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void getVipSetInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getVipSetInfoList, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Replaces the list on each load, and a null dataList leaves it empty.
                listBeans.clear();
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                // The package the server recommends (isTui other than "0") starts checked.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                    if (!StringUtil.isEmpty(listBeans.get(i).isTui) && !listBeans.get(i).isTui.equals("0")) {
                        select(i);
                    }
                }
                // The grid is refreshed once, after all flags are set.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
