/*
 * Shows the user's own coupons with amount, minimum order, end time and where each coupon applies.
 * Each coupon is styled as money-off or discount by its type field. Unlike the shop and goods
 * coupon lists, rows have no claim button.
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

public class CouponUserAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public CouponUserAdapter(List<DataListBean> data) {
        super(R.layout.item_coupon_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.setText(R.id.tvPrice, item.price);
        helper.setText(R.id.tvFullprice, "订单满" + item.fullprice + "元可用");
        helper.setText(R.id.tvDaynum, "有效期:" + item.endtime+"截止");

        // htype "0" shows platform-wide use; any other value names the shop taken from sname.
        if(item.htype.equals("0")){
            helper.setText(R.id.tvSname, "全平台可用");
        }else {
            helper.setText(R.id.tvSname, "仅限"+item.sname+"店铺使用");
        }

        helper.setText(R.id.tvPrice, item.price);
        // The discount rate goes to tvZk scaled by ten, so "0.75" shows "7.5".
        if (StringUtil.isNoEmpty(item.zhekou)) {
            helper.setText(R.id.tvZk,
                    "" + (Double.parseDouble(item.zhekou) * 10));
        }
        TextView tvRmb = helper.getView(R.id.tvRmb);
        TextView tvZk = helper.getView(R.id.tvZk);
        TextView tvType = helper.getView(R.id.tvType);
        // Both htype and type are compared with equals, so neither may be null.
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
