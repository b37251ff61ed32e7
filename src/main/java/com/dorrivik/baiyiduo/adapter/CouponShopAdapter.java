/*
 * Lists a shop's coupons with amount, minimum spend and a claim button routed to the child click
 * listener. It shows the currency sign for type "0" and the discount marker otherwise.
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

public class CouponShopAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public CouponShopAdapter(List<DataListBean> data) {
        super(R.layout.item_coupon_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvGet);
        helper.setText(R.id.tvPrice, item.price);
        helper.setText(R.id.tvFullprice, "满" + item.fullprice + "元可用");
        helper.setText(R.id.tvPrice, item.price);
        // For discount coupons, the scaled rate overwrites tvPrice, the same view as the amount:
        // zhekou "0.9" shows "9.0".
        if (StringUtil.isNoEmpty(item.zhekou)) {
            helper.setText(R.id.tvPrice,
                    "" + (Double.parseDouble(item.zhekou) * 10));
        }
        TextView tvRmb = helper.getView(R.id.tvRmb);
        TextView tvZk = helper.getView(R.id.tvZk);
        // Only toggles the two markers; tvPrice keeps whichever value was written last above.
        if (item.type.equals("0")) {
            tvRmb.setVisibility(View.VISIBLE);
            tvZk.setVisibility(View.GONE);
        } else {
            tvRmb.setVisibility(View.GONE);
            tvZk.setVisibility(View.VISIBLE);
        }
    }
}
