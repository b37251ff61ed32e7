/*
 * Shows a shop's data summary under the title 数据资产: counts, rating, sales figures and the dates of
 * up to five certifications. initView writes the bondMoney argument to its view and then posts one
 * request keyed by AppConsts.jinrushopId. The success handler fills the text views from the
 * reply's result object. It shows or hides each certification row according to whether that row's
 * date string is empty.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Describ...店铺数据.
 */

public class ShopDataFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvLiulan)
    TextView tvLiulan;
    @BindView(R.id.tvLiulanpeople)
    TextView tvLiulanpeople;
    @BindView(R.id.tvZixun)
    TextView tvZixun;
    @BindView(R.id.tvFensi)
    TextView tvFensi;
    @BindView(R.id.tvHaoping)
    TextView tvHaoping;
    @BindView(R.id.tvXiaoshouOrder)
    TextView tvXiaoshouOrder;
    @BindView(R.id.tvXiaoshouE)
    TextView tvXiaoshouE;
    @BindView(R.id.tvShouhouOrder)
    TextView tvShouhouOrder;
    @BindView(R.id.tvShimingTime)
    TextView tvShimingTime;
    @BindView(R.id.llShiming)
    LinearLayout llShiming;
    @BindView(R.id.tvQiyeTime)
    TextView tvQiyeTime;
    @BindView(R.id.llQiye)
    LinearLayout llQiye;
    @BindView(R.id.tvVipTime)
    TextView tvVipTime;
    @BindView(R.id.llVip)
    LinearLayout llVip;
    @BindView(R.id.tvBaozhengTime)
    TextView tvBaozhengTime;
    @BindView(R.id.llBaozhengjin)
    LinearLayout llBaozhengjin;
    @BindView(R.id.llRenzheng)
    LinearLayout llRenzheng;
    @BindView(R.id.tvBondMoney)
    TextView tvBondMoney;
    @BindView(R.id.tvShidiTime)
    TextView tvShidiTime;
    @BindView(R.id.llShidi)
    LinearLayout llShidi;
    /**
     * Binding made in onCreateView; unbinding it in onDestroyView nulls every bound view.
     */
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "数据资产";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shopdata, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        String bondMoney = getArguments().getString("bondMoney");
        // getArguments() must be non-null here. An empty or missing bondMoney leaves the view
        // untouched; otherwise the amount is shown with 元 appended, so "500" becomes "500元".
        if (!TextUtils.isEmpty(bondMoney)) {
            tvBondMoney.setText(bondMoney + "元");
        }
        getShopAssetsInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * 获取店铺数据资产
     */
    private void getShopAssetsInfo() {
        Map<String, Object> params = new HashMap<>();

        params.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getShopAssetsInfo, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }


            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                // tvLiulan is nulled when the view is destroyed, so a reply that arrives after
                // onDestroyView is dropped here before any view is touched.
                if (tvLiulan == null) {
                    return;
                }
                // The view count is parsed as a BigDecimal and truncated by intValue, so "12.8"
                // shows as 12; an empty value leaves the view as it was. A non-numeric string
                // makes the BigDecimal constructor throw.
                if (!StringUtil.isEmpty(result.result.leViewNum)) {
                    BigDecimal data = new BigDecimal(result.result.leViewNum);
                    tvLiulan.setText(String.valueOf(data.intValue()));
                }
                // These values are shown as received, with no parsing; of them only orderMoney
                // gets 元 appended.
                tvLiulanpeople.setText(result.result.lecustNum);
                tvZixun.setText(result.result.lezixNum);
                tvFensi.setText(result.result.fansNum);
                // The rating is truncated the same way and suffixed with %, so "97.6" shows as
                // 97%.
                if (!StringUtil.isEmpty(result.result.scoreRate)) {
                    BigDecimal data = new BigDecimal(result.result.scoreRate);
                    tvHaoping.setText(String.valueOf(data.intValue()) + "%");
                }
                tvXiaoshouOrder.setText(result.result.orderNum);
                tvXiaoshouE.setText(result.result.orderMoney + "元");
                tvShouhouOrder.setText(result.result.refundNum);
                // The outer certification block is shown when any of realDate, enterDate, vipDate
                // or bondDate is non-empty; spotDate is not part of this test.
                if (!StringUtil.isEmpty(result.result.realDate) || !StringUtil.isEmpty(result.result.enterDate)
                        || !StringUtil.isEmpty(result.result.vipDate) || !StringUtil.isEmpty(result.result.bondDate)) {
                    llRenzheng.setVisibility(View.VISIBLE);
                } else {
                    llRenzheng.setVisibility(View.GONE);
                }
                // Each row below follows one pattern: an empty date hides the row, and otherwise
                // the row is shown with 认证时间： prefixed to the date.
                if (StringUtil.isEmpty(result.result.realDate)) {
                    llShiming.setVisibility(View.GONE);
                } else {
                    llShiming.setVisibility(View.VISIBLE);
                    tvShimingTime.setText("认证时间：" + result.result.realDate);
                }
                if (StringUtil.isEmpty(result.result.enterDate)) {
                    llQiye.setVisibility(View.GONE);
                } else {
                    llQiye.setVisibility(View.VISIBLE);
                    tvQiyeTime.setText("认证时间：" + result.result.enterDate);
                }
                if (StringUtil.isEmpty(result.result.vipDate)) {
                    llVip.setVisibility(View.GONE);
                } else {
                    llVip.setVisibility(View.VISIBLE);
                    tvVipTime.setText("认证时间：" + result.result.vipDate);
                }
                if (StringUtil.isEmpty(result.result.bondDate)) {
                    llBaozhengjin.setVisibility(View.GONE);
                } else {
                    llBaozhengjin.setVisibility(View.VISIBLE);
                    tvBaozhengTime.setText("认证时间：" + result.result.bondDate);
                }
                if (StringUtil.isEmpty(result.result.spotDate)) {
                    llShidi.setVisibility(View.GONE);
                } else {
                    llShidi.setVisibility(View.VISIBLE);
                    tvShidiTime.setText("认证时间：" + result.result.spotDate);
                }

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
