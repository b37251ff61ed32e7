/*
 * Lists order progress entries. Each row shows the timestamp split over two lines, a text, and a
 * nested two-column grid of the entry's images built with ImageAdapter.
 */
package com.dorrivik.baiyiduo.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.ArrayList;
import java.util.List;

public class OrderJdAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public OrderJdAdapter(List<DataListBean> data) {
        super(R.layout.item_jd_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // Splits adtime at whitespace and puts the first two pieces on separate lines, so "A B" is
        // shown as A above B.
        helper.setText(R.id.tvAdtime, item.adtime.split("\\s")[0] + "\n" + item.adtime.split("\\s")[1]);
        helper.setText(R.id.tvContent, item.content);
        RecyclerView rvImage = helper.getView(R.id.rvImage);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 2));
        // A null image list still gets an empty ImageAdapter, so a recycled row never keeps the
        // previous entry's images.
        if (item.images != null) {
            rvImage.setAdapter(new ImageAdapter(mContext, item.images, 120, 2));
        } else {
            rvImage.setAdapter(new ImageAdapter(mContext, new ArrayList<>(), 120, 2));

        }
    }
}
