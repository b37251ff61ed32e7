/*
 * Shows claimable coupons with amount, minimum spend, validity in days and a claim button, whose
 * taps go to the adapter's child click listener. Type "0" shows a money-off coupon with the
 * currency sign. Any other type shows a discount coupon with its rate.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class CouponGoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public CouponGoodsAdapter(List<DataListBean> data) {
        super(R.layout.item_coupon_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvGet);
        helper.setText(R.id.tvPrice, item.price);
        helper.setText(R.id.tvFullprice, "满" + item.fullprice + "元可用");
        helper.setText(R.id.tvDaynum, "有效期:" + item.daynum + "天");
        helper.setText(R.id.tvPrice, item.price);
        // zhekou is scaled by ten for display, so "0.8" shows "8.0"; an empty value leaves tvZk
        // untouched.
        if (StringUtil.isNoEmpty(item.zhekou)) {
            helper.setText(R.id.tvZk,
                    "" + (Double.parseDouble(item.zhekou) * 10));
        }
        TextView tvRmb = helper.getView(R.id.tvRmb);
        TextView tvZk = helper.getView(R.id.tvZk);
        TextView tvType = helper.getView(R.id.tvType);
        // type must be non-null here, since equals is called on it.
        if (item.type.equals("0")) {
            tvRmb.setVisibility(View.VISIBLE);
            tvZk.setVisibility(View.GONE);
            tvType.setText("店铺满减");
        } else {
            tvRmb.setVisibility(View.GONE);
            tvZk.setVisibility(View.VISIBLE);
            tvType.setText("折扣券");
        }
    }
}
