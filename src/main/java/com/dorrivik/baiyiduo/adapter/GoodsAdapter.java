/*
 * Inflates item_goods_collect rows for a list of DataListBean; convert writes no bean fields into
 * them, so each row shows the layout as inflated.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public GoodsAdapter(List<DataListBean> data) {
        super(R.layout.item_goods_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {

    }
}
