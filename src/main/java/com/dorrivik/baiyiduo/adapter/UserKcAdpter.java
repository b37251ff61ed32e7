/*
 * Binds purchased-course rows with a picture, a name, the price shown in two views, and the
 * payment time after a purchase-time label.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserKcAdpter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public UserKcAdpter(List<DataListBean> list) {
        super(R.layout.item_kc_user,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        RoundedImageView ivImage = helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext,bean.image,ivImage);
        helper.setText(R.id.tvName,bean.name);
        helper.setText(R.id.tvPrice,bean.price);
        // The same price string goes into both price views.
        helper.setText(R.id.tvPrice1,bean.price);
        helper.setText(R.id.tvPaytime,"购买时间："+bean.paytime);
    }
}
