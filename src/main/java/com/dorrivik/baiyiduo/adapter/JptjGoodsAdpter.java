/*
 * Binds each DataListBean to an item_goods_jp cell. convert loads pimage into the rounded image
 * through GlideUtil and writes price as text, with no resizing and no state logic.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class JptjGoodsAdpter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public JptjGoodsAdpter(List<DataListBean> data) {
        super(R.layout.item_goods_jp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        RoundedImageView ivImage = helper.getView(R.id.ivImage);
        // This cell reads pimage, not the image field that several other adapters for this bean
        // use.
        GlideUtil.setImag(mContext, item.pimage, ivImage);
        helper.setText(R.id.tvPrice, item.price);
    }
}
