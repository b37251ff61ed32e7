/*
 * Shows a list of media paths as thumbnails in item_image3 rows. Each is loaded through GlideUtil,
 * and the imBofang overlay appears only for items that MediaFile classifies as video.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ImageAdapter3 extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter3(List<String> data) {
        super(R.layout.item_image3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        ImageView imBofang = helper.getView(R.id.imBofang);

        // Both branches set visibility because a recycled row would otherwise keep the overlay
        // from an earlier video item.
        if (MediaFile.isVideoFileType(item)) {
            imBofang.setVisibility(View.VISIBLE);
        } else {
            imBofang.setVisibility(View.GONE);
        }
        GlideUtil.setImag(mContext, item, ivImage);
    }

}
