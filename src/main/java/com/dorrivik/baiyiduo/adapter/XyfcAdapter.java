/*
 * Renders each DataListBean as an item_xyfc row through BaseQuickAdapter, which calls convert for
 * every bound item with a recycled holder. convert sets the title and asks GlideUtil.setImag to
 * load item.image into ivImage, using the mContext supplied by the base class.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class XyfcAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public XyfcAdapter(List<DataListBean> data) {
        super(R.layout.item_xyfc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.setText(R.id.tvTitle, item.title);

        ImageView ivImage = helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext, item.image, ivImage);
    }
}
