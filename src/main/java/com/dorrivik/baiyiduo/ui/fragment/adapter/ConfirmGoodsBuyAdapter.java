/*
 * Binds DataListBean products into item_goods_confirm_buy rows, loading item.image with GlideUtil
 * and showing name and skuprice as text.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ConfirmGoodsBuyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public ConfirmGoodsBuyAdapter(List<DataListBean> datas) {
        super(R.layout.item_goods_confirm_buy, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // Registering tvBuy routes its taps, with the row position, to the adapter's child-click
        // listener rather than the whole-row click.
        helper.addOnClickListener(R.id.tvBuy);

        ImageView ivImage = helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext, item.image, ivImage);

        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvPrice, item.skuprice);
    }
}
