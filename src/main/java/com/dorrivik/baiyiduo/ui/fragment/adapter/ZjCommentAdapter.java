/*
 * Inflates `item_comment_jm` for each bean. `convert` binds nothing, so every row shows only the
 * layout's static content.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class ZjCommentAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ZjCommentAdapter(List<DataListBean> data) {
        super(R.layout.item_comment_jm, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataListBean dataListBean) {

    }
}
