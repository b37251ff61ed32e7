/*
 * Shows each bean's `content` as a keyword in `tvName`. `ivDelete` is registered for child clicks,
 * so the host receives delete taps with the row position and removes the entry itself.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class ZjKeywordsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ZjKeywordsAdapter(List<DataListBean> data) {
        super(R.layout.item_keyword_zj, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean dataListBean) {
        holder.addOnClickListener(R.id.ivDelete);
        holder.setText(R.id.tvName,dataListBean.content);
    }
}
