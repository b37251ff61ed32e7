/*
 * Fills item_bj_order rows with each item's name and price exactly as stored, adding no currency
 * sign or formatting, and registers no click targets.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class BjqdAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public BjqdAdapter(List<DataListBean> data) {
        super(R.layout.item_bj_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.setText(R.id.tvname, item.name);
        helper.setText(R.id.tvprice, item.price);
    }
}
