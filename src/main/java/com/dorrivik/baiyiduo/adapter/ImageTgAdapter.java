/*
 * Loads each image path or URL in the list into the rounded ivImage of an item_image_tg row
 * through GlideUtil. No click handling is set up here.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ImageTgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageTgAdapter(List<String> data) {
        super(R.layout.item_image_tg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView ivImage = helper.getView(R.id.ivImage);

        GlideUtil.setImag(mContext, item, ivImage);
    }

}
