/*
 * Lists chosen sections in item_bk_pushdt by name only. It exposes ivDelete as a child click so
 * the host can remove an entry through BaseQuickAdapter's item-child click listener.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class BanKuanSelectedDtAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public BanKuanSelectedDtAdapter(List<DataListBean> data) {
        super(R.layout.item_bk_pushdt, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.ivDelete);
        helper.setText(R.id.tvName, item.name);

    }
}
