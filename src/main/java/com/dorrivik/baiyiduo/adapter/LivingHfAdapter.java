/*
 * Resizes the cover image of each item_living_hf card for a two-column layout with the same
 * formula LivingAdapter uses. No field of the DataListBean is bound here, so any content comes
 * from the layout itself.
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
import com.dorrivik.baselibrary.utils.ScreenUtil;

import java.util.List;

public class LivingHfAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public LivingHfAdapter(@Nullable List<DataListBean> data) {
        super(R.layout.item_living_hf, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean item) {
        ImageView mIvBg = holder.getView(R.id.ivBg);
        ViewGroup.LayoutParams layoutParams = mIvBg.getLayoutParams();
        // A 720px screen at 2x density gives (720-60)/2 = 330px wide, and the next line makes it
        // 462px high.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 30.0f)) / 2;
        layoutParams.height = (int) (layoutParams.width * 1.4);
        mIvBg.setLayoutParams(layoutParams);

    }
}
