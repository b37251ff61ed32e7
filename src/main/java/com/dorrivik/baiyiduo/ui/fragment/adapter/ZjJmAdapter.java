/*
 * Inflates `item_jm_zj` for each bean and binds no data. The only work is registering `tvMoney`
 * for child clicks, so taps on it reach the host with the row position.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class ZjJmAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ZjJmAdapter(List<DataListBean> data) {
        super(R.layout.item_jm_zj, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataListBean dataListBean) {
        baseViewHolder.addOnClickListener(R.id.tvMoney);
    }
}
