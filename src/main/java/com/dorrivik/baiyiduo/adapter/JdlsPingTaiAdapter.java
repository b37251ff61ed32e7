/*
 * Binds each DataListBean to an item_jdls_pingtai row for a BaseQuickAdapter list. convert runs
 * once per bind: it loads item.image into the rounded image with GlideUtil, writes the order
 * number and submit time after fixed labels, and turns the state1 code into a status label.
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

import java.util.List;

public class JdlsPingTaiAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public JdlsPingTaiAdapter(List<DataListBean> data) {
        super(R.layout.item_jdls_pingtai, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        RoundedImageView ivImage = helper.getView(R.id.ivImage);
        // Row views are recycled, so each bind rewrites every field, including the state label
        // cleared below; otherwise a row would keep text from a previous item.
        TextView tvState = helper.getView(R.id.tvState);
        GlideUtil.setImag(mContext, item.image, ivImage);
        helper.setText(R.id.tvOrderNum, "订单编号：" + item.ordernum);
        helper.setText(R.id.tvAdtime, "提交时间：" + item.adtime);
        // state1 codes map as "0" pending, "1" in progress, "2" appraised. An empty or unknown
        // state1 leaves the label blank.
        tvState.setText("");
        // A Java string switch throws on null, so the switch is entered only after
        // StringUtil.isNoEmpty accepts state1.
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
