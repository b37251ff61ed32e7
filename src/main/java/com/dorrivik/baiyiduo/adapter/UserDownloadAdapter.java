/*
 * Inflates item_download for each DataListBean; convert binds nothing, so every row shows the
 * layout exactly as inflated.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class UserDownloadAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public UserDownloadAdapter(List<DataListBean> data) {
        super(R.layout.item_download, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

    }
}
