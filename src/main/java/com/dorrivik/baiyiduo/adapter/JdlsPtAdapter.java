/*
 * Binds each DataListBean to an item_jdls_pt row. convert loads two images through GlideUtil: the
 * circular avatar from taicon and the rounded picture from image. It then writes the order number,
 * submit time, nickname, price and broadcast text, and finally sets the state label from state1.
 * It shows more fields of the same bean than the item_jdls_pingtai row and handles state the same
 * way.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class JdlsPtAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public JdlsPtAdapter(List<DataListBean> data) {
        super(R.layout.item_jdls_pt, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        CircleImageView ivTaicon = helper.getView(R.id.ivTaicon);
        RoundedImageView ivImage = helper.getView(R.id.ivImage);
        TextView tvState = helper.getView(R.id.tvState);
        // Each image view reads its own URL field; swapping taicon and image here would put the
        // picture into the circular avatar.
        GlideUtil.setImag(mContext, item.taicon, ivTaicon);
        GlideUtil.setImag(mContext, item.image, ivImage);
        helper.setText(R.id.tvOrderNum, "订单编号：" + item.ordernum);
        helper.setText(R.id.tvAdtime, "提交时间：" + item.adtime);
        helper.setText(R.id.tvTanickname, item.tanickname);
        helper.setText(R.id.tvPrice, item.price);
        helper.setText(R.id.tvBroadcast, item.broadcast);
        // Same state1 mapping as the platform list: "0" pending, "1" in progress, "2" appraised.
        // An empty state1 or any other code leaves the state text empty.
        tvState.setText("");
        // Guards the string switch, which would throw on a null state1.
        if (StringUtil.isNoEmpty(item.state1)) {
            switch (item.state1) {
                case "0":
                    tvState.setText("待鉴定");
                    break;
                case "1":
                    tvState.setText("鉴定中");
                    break;
                case "2":
                    tvState.setText("已鉴定");
                    break;
            }
        }
    }
}
