/*
 * Supplies BaseQuickAdapter with the item_audio2 row layout and a list of DataListBean; the
 * library inflates that layout for each position and then calls convert with the row's holder and
 * item.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class Audio2Adapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public Audio2Adapter(List<DataListBean> datas) {
        super(R.layout.item_audio2, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);

    }
}
