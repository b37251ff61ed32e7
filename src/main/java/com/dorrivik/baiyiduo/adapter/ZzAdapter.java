/*
 * Renders each AlInfoBean as an item_zz_yqh row with its title and a two-column grid of its imgs;
 * tapping an image opens ImagePreview on the whole imgs list, starting at the tapped index.
 */
package com.dorrivik.baiyiduo.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.AlInfoBean;

import java.util.List;

public class ZzAdapter extends BaseQuickAdapter<AlInfoBean, BaseViewHolder> {

    public ZzAdapter(List<AlInfoBean> data) {
        super(R.layout.item_zz_yqh, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AlInfoBean item) {

        RecyclerView rvImage = helper.getView(R.id.rvImage);

        // A new GridLayoutManager and ImageAdapter are built on every bind, so a recycled row
        // never keeps the previous item's images.
        rvImage.setLayoutManager(new GridLayoutManager(mContext,2));
        helper.setText(R.id.tvTitle,item.title);

        ImageAdapter imageAdapter = new ImageAdapter(mContext, item.imgs, 24, 2);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                ImagePreview.getInstance().setContext(mContext).setIndex(position).setImageList(item.imgs).start();
            }
        });
        rvImage.setAdapter(imageAdapter);
    }
}
