/*
 * Binds product entries into item_goods_fkd rows: prodImg goes into a rounded image via GlideUtil,
 * and prodName and price are set as text.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FkdGoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public FkdGoodsAdapter(List<DataListBean> datas) {
        super(R.layout.item_goods_fkd, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // tvEdit is registered so its taps reach the owner's child-click listener with the row
        // position, separately from whole-row clicks.
        helper.addOnClickListener(R.id.tvEdit);

        RoundedImageView ivProdImg = helper.getView(R.id.ivProdImg);
        GlideUtil.setImag(mContext, item.prodImg, ivProdImg);

        helper.setText(R.id.tvProdName, item.prodName);
        helper.setText(R.id.tvPrice, item.price);

    }
}
