/*
 * Binds DataListBean items to the item_classify_home layout, but convert writes nothing, so each
 * row keeps its inflated content.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class HomeClassifyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public HomeClassifyAdapter(List<DataListBean> datas) {
        super(R.layout.item_classify_home, datas);
    }

    /**
     * The empty body means no bean field ever reaches the row's views.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final DataListBean bean) {
    }

}
