/*
 * Shows each DataListBean in item_zd_bk as a single name line taken from its title or content.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class ZhiDingBkAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ZhiDingBkAdapter(List<DataListBean> data) {
        super(R.layout.item_zd_bk, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // A non-empty title wins over content. When both are empty tvName is not written and keeps
        // whatever text the recycled view already had.
        if (StringUtil.isNoEmpty(item.title)) {
            helper.setText(R.id.tvName, item.title);
        } else if (StringUtil.isNoEmpty(item.content)) {
            helper.setText(R.id.tvName, item.content);
        }
    }
}
