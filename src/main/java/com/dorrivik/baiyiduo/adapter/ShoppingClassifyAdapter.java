/*
 * Binds category rows through BaseQuickAdapter: convert sets each item's name and loads its image
 * into a circular view with GlideUtil, using the mContext that the base adapter provides.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShoppingClassifyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ShoppingClassifyAdapter(List<DataListBean> data) {
        super(R.layout.item_classify_shopping, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean item) {
        holder.setText(R.id.tvName, item.name);
        CircleImageView ivImage = holder.getView(R.id.ivImage);
        GlideUtil.setImag(mContext, item.image, ivImage);
    }
}
