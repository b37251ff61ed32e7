/*
 * Inflates item_jm_collect once per DataListBean and binds nothing, so the list size alone sets
 * how many rows appear and each row shows the layout exactly as inflated.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class JmAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public JmAdapter(List<DataListBean> listBeans) {
        super(R.layout.item_jm_collect, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean listBean) {

    }
}
