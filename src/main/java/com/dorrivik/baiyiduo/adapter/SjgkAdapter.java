/*
 * Shows one order record per row with its number, contact, masked phone and submit time, each
 * behind a fixed Chinese label.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.PhoneNumUtils;

import java.util.List;

public class SjgkAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public SjgkAdapter(List<DataListBean> data) {
        super(R.layout.item_sjgk, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // Registers the delete and contact buttons as child clicks, so the owner handles them
        // through the adapter's child-click listener and not through the row's item click.
        helper.addOnClickListener(R.id.tvDelete, R.id.tvLxkf);
        helper.setText(R.id.tvordernum,"订单编号："+item.ordernum);
        helper.setText(R.id.tvname,"联系人："+item.name);
        // The phone is passed through PhoneNumUtils.hindMiddle before display.
        helper.setText(R.id.tvphone,"联系电话："+PhoneNumUtils.hindMiddle(item.phone));
        helper.setText(R.id.tvadtime,"提交时间："+item.adtime);

    }
}
