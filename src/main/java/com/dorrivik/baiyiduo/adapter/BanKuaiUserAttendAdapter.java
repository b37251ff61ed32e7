/*
 * Binds followed-section rows in item_bk_attend with an image, a name and a counts line. It
 * registers tvAttend as a child click, so the host screen receives those taps through
 * BaseQuickAdapter's item-child click listener.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BanKuaiUserAttendAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public BanKuaiUserAttendAdapter(List<DataListBean> data) {
        super(R.layout.item_bk_attend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvAttend);
        RoundedImageView ivImage = helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext, item.image, ivImage);
        helper.setText(R.id.tvName, item.name);
        // Here num1 is the follower count, num3 the comments and num2 the posts, an order unlike
        // BanKuaiSelectAdapter.
        helper.setText(R.id.tvInfo, item.num1 + "位宝友关注·" + item.num3 + "评论·" + item.num2 + "条帖子");
    }
}
