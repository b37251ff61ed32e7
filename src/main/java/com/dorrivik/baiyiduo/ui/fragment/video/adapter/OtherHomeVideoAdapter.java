/*
 * Binds each DataListBean to one video card: loads its image, sets the like count and text, sizes
 * the image to a two-column width and picks the like icon. BaseQuickAdapter calls convert once per
 * visible item, with mContext and the helper supplied by the base class.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * @describe 他人首页显示的列表
 */

public class OtherHomeVideoAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public OtherHomeVideoAdapter(List<DataListBean> data) {
        super(R.layout.item_video_other_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        // Registering llZan sends taps on the like area to the adapter's child-click listener, so
        // whoever owns the adapter handles the like action.
        helper.addOnClickListener(R.id.llZan);
        RoundedImageView ivImg = helper.getView(R.id.ivImg);
        ImageView ivZan = helper.getView(R.id.ivZan);
        GlideUtil.setImag(mContext, bean.img, ivImg);
        helper.setText(R.id.tvGiveNUm, bean.giveNum);
        helper.setText(R.id.tvContent, bean.content);//给布局中的id 赋值或赋图片

        ViewGroup.LayoutParams para = ivImg.getLayoutParams();
        // Two cards share the screen width after 25dp is removed, and each image is 1.2 times as
        // tall as it is wide; for example, on a 1080px screen where 25dp comes to 75px, the width
        // is (1080-75)/2 = 502 and the height is (int)(502*1.2) = 602.
        para.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 25.0F)) / 2;
        para.height = (int) (para.width * 1.2);

        ivImg.setLayoutParams(para);
        // Only the exact string "1" shows the collected icon; null or any other value shows the
        // uncollected one.
        if (bean.isGive != null && bean.isGive.equals("1")) {
            ivZan.setImageResource(R.mipmap.ic_collected);
        } else {
            ivZan.setImageResource(R.mipmap.ic_uncollect);
        }

    }
}
