/*
 * Binds product cards with an image, name and price. Each card's width is set from the screen
 * width on every bind, so two cards share the space left after a 150dp allowance.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NewGoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {


    public NewGoodsAdapter(List<DataListBean> data) {
        super(R.layout.item_goods_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        LinearLayout llItem = helper.getView(R.id.llItem);
        ViewGroup.LayoutParams layoutParams = llItem.getLayoutParams();
        // Example: a 1080 px wide screen, where 150dp comes to 450 px, gives (1080 - 450) / 2 =
        // 315 px per card.
        layoutParams.width = (AppUtil.getScreenWidth(mContext)- AppUtil.dp2px(mContext,150))/2;
        llItem.setLayoutParams(layoutParams);

        RoundedImageView imRecom = helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext, item.pimage, imRecom);
        helper.setText(R.id.tvName,item.pname);
        helper.setText(R.id.tvPrice,item.price);
    }
}
