/*
 * Shows case entries as square images with a title beneath, two across the screen, and opens a
 * full-screen preview of an entry's image when that image is tapped.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ZzInfoBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;

import java.util.List;

public class AnLiAdapter extends BaseQuickAdapter<ZzInfoBean, BaseViewHolder> {


    public AnLiAdapter(List<ZzInfoBean> data) {
        super(R.layout.item_al_yqh, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZzInfoBean bean) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Width is the screen width minus 48dp, halved, and height copies it to keep the tile
        // square: on a 1080px screen at 3 pixels per dp, 48dp is 144px, so each side is (1080 -
        // 144) / 2 = 468px.
        layoutParams.width =(ScreenUtil.getScreenWidth(mContext)- AppUtil.dp2px(mContext,48))/2;
        layoutParams.height = layoutParams.width;
        ivImage.setLayoutParams(layoutParams);
        helper.setText(R.id.tvTitle, bean.title);
        GlideUtil.setImag(mContext, bean.img, ivImage);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is given only this entry's single image, so it opens on that image.
                ImagePreview.getInstance()
                        .setContext(mContext)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(bean.img)
                        .start();
            }
        });
    }
}
