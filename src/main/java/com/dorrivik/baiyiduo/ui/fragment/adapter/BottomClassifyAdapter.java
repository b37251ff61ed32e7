/*
 * Shows DataListBean entries as item_classify_bottom rows and writes each item's name into tvName;
 * BaseQuickAdapter inflates the rows and calls convert once per bound position.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class BottomClassifyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public BottomClassifyAdapter(List<DataListBean> datas) {
        super(R.layout.item_classify_bottom, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

        helper.setText(R.id.tvName,item.name);
    }
}
