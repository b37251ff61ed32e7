/*
 * Binds one order line item into each item_goods_order row. BaseQuickAdapter creates and recycles
 * the rows, and convert copies the product image, name, SKU price and quantity of one
 * OrdertailListBean into them.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.OrdertailListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrdertailListBean, BaseViewHolder> {
    public OrderGoodsAdapter(List<OrdertailListBean> data) {
        super(R.layout.item_goods_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdertailListBean item) {
        RoundedImageView ivProductimage = helper.getView(R.id.ivProductimage);
        TextView tvProductName = helper.getView(R.id.tvProductName);
        TextView tvAmounts = helper.getView(R.id.tvAmounts);
        TextView tvSkuprice = helper.getView(R.id.tvSkuprice);

        GlideUtil.setImag(mContext, item.productimage, ivProductimage);
        tvProductName.setText(item.productname);
        tvSkuprice.setText(item.skuprice);
        // The quantity is wrapped in a count phrase, so amounts 3 is shown as 共3件.
        tvAmounts.setText("共" + item.amounts + "件");
    }
}
