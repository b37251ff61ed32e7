/*
 * Fills each `item_yingyuan` row with the bean's name, address and distance text. Unlike the shop
 * search list, the distance is shown as given, without formatting.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class YingYuanAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public YingYuanAdapter(List<DataListBean> data) {
        super(R.layout.item_yingyuan, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean dataListBean) {
        holder.setText(R.id.tvName,dataListBean.name);
        holder.setText(R.id.tvAddress,dataListBean.address);
        holder.setText(R.id.tvDistance,dataListBean.distance);
    }
}
