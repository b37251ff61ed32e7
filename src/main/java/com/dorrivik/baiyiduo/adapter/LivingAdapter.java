/*
 * Fills live-stream cards through BaseQuickAdapter's convert hook. For each item it first resizes
 * the cover from the screen width so that two cards fit side by side, then binds the cover image,
 * viewer count, title, host name and host avatar from the DataListBean.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LivingAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public LivingAdapter(@Nullable List<DataListBean> data) {
        super(R.layout.item_living, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean item) {
        ImageView mIvBg = holder.getView(R.id.ivBg);
        ViewGroup.LayoutParams layoutParams = mIvBg.getLayoutParams();
        // Takes 30dp off the screen width for margins and halves the rest for two columns; a
        // 1080px screen at 3x density gives (1080-90)/2 = 495px.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 30.0f)) / 2;
        // Keeps a 1:1.4 width-to-height ratio, truncated to int, so 495px wide gives 693px high.
        layoutParams.height = (int) (layoutParams.width * 1.4);
        mIvBg.setLayoutParams(layoutParams);

        GlideUtil.setImag(mContext, item.image, mIvBg);

        holder.setText(R.id.tvNums, item.nums + "人在看");
        holder.setText(R.id.tvTitle, item.title);

        holder.setText(R.id.tvUserName, item.username);

        CircleImageView mIvUserIcon = holder.getView(R.id.ivUserIcon);
        GlideUtil.setImag(mContext, item.usericon, mIvUserIcon);
    }
}
