/*
 * Binds each review row: the `pimage` picture, the content, `adtime` and `pname` text, and a
 * four-column grid of the review's `images`. Tapping a grid image opens `ImagePreview` over that
 * same list, starting at the tapped image.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.RvImageAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class YpjAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public YpjAdapter(List<DataListBean> data) {
        super(R.layout.item_ypj, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final DataListBean dataListBean) {
        ImageView ivPimage = baseViewHolder.getView(R.id.ivPimage);
        RecyclerView rvImage = baseViewHolder.getView(R.id.rvImage);
        // Four columns match the 4 passed to `RvImageAdapter` below.
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        if (dataListBean.images != null) {
            final RvImageAdapter rvImageAdapter = new RvImageAdapter(mContext, dataListBean.images, 48, 4);
            rvImage.setAdapter(rvImageAdapter);
            rvImageAdapter.setOnItemClickListener(new RvImageAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int i) {
                    // The preview gets the tapped index and the same `images` list that fills the
                    // grid, so the index always points at the image that was tapped.
                    ImagePreview.getInstance()
                            .setContext(mContext)
                            .setIndex(i)
                            .setImageList(dataListBean.images)
                            .start();
                }
            });
        } else {
            // A null image list still gets an empty adapter, which replaces any adapter a recycled
            // row kept from an earlier review.
            rvImage.setAdapter(new RvImageAdapter(mContext, new ArrayList()));
        }


        GlideUtil.setImag(mContext, dataListBean.pimage, ivPimage);
        baseViewHolder.setText(R.id.tvContent, dataListBean.content);
        baseViewHolder.setText(R.id.tvAdtime, dataListBean.adtime);
        baseViewHolder.setText(R.id.tvPname, dataListBean.pname);
    }
}
