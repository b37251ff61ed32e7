/*
 * Builds a feed of posts from followed accounts: a thumbnail, the poster's avatar and name,
 * duration, like state and count, date, comment count and text. Taps on the more button, the
 * comment and like areas, share and the user header are all left to the host's item-child click
 * listener.
 */
package com.dorrivik.baiyiduo.adapter;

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

public class AttentionVideoAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {


    public AttentionVideoAdapter(List<DataListBean> data) {
        super(R.layout.item_attentionvideo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        helper.addOnClickListener(R.id.ivMore,R.id.llEvalNum,R.id.llGive,R.id.tvShare,R.id.llUser);
        RoundedImageView ivVideoUrl = helper.getView(R.id.ivVideoUrl);
        ViewGroup.LayoutParams layoutParams = ivVideoUrl.getLayoutParams();
        // A point of "2" makes the thumbnail the screen width less 42dp; any other value, null
        // included, makes it two thirds of the screen, 720px on a 1080px screen. Only the width is
        // changed.
        if (bean.point!=null&&bean.point.equals("2")){
            layoutParams.width = ScreenUtil.getScreenWidth(mContext)- AppUtil.dp2px(mContext,42);
        }else{
            layoutParams.width = ScreenUtil.getScreenWidth(mContext)*2/3;
        }
        ivVideoUrl.setLayoutParams(layoutParams);
        RoundedImageView ivUimg = helper.getView(R.id.ivUimg);
        ImageView ivGive = helper.getView(R.id.ivGive);
        GlideUtil.setImag(mContext, bean.videoUrl, ivVideoUrl);
        GlideUtil.setImag(mContext, bean.uimg, ivUimg);
        helper.setText(R.id.tvUname, bean.uname);
        helper.setText(R.id.tvDuration, bean.duration);
        helper.setText(R.id.tvUname, bean.uname);
        // Only "1" shows the filled icon and every other value, null included, shows the empty
        // one, so a reused row never keeps the previous post's state.
        if ("1".equals(bean.isGive)){
            ivGive.setImageResource(R.mipmap.ic_collected);
        }else{
            ivGive.setImageResource(R.mipmap.ic_uncollect);
        }
        helper.setText(R.id.ivGiveNum, bean.dzNum);
        helper.setText(R.id.tvDate, bean.date);
        helper.setText(R.id.tvEvalNum, bean.pjNum);
        helper.setText(R.id.tvContent, bean.content);

    }
}
