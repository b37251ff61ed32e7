/*
 * Renders DataListBean records in item_cjjl rows: convert loads pimage into a rounded image with
 * GlideUtil and fills four text fields, one of them after a fixed label.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CjjlAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public CjjlAdapter(List<DataListBean> datas) {
        super(R.layout.item_cjjl, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        RoundedImageView ivPimage = helper.getView(R.id.ivPimage);
        GlideUtil.setImag(mContext, item.pimage, ivPimage);

        // The order number follows a fixed label, and Java string concatenation turns a null
        // ordernum into the text "null".
        helper.setText(R.id.tvOrdernum, "订单编号：" + item.ordernum);
        helper.setText(R.id.tvSaname, item.saname);
        helper.setText(R.id.tvAdtime, item.adtime);
        helper.setText(R.id.tvPname, item.pname);
    }
}
