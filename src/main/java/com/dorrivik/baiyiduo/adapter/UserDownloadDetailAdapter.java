/*
 * Inflates item_download_detail for each DataListBean; with an empty convert, no item data reaches
 * the row, so every row looks the same.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class UserDownloadDetailAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public UserDownloadDetailAdapter(List<DataListBean> data) {
        super(R.layout.item_download_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

    }
}
