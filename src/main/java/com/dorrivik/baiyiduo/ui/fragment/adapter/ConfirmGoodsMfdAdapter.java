/*
 * Binds products into item_goods_confirm_mfd rows: image via GlideUtil, name and skuprice as text,
 * with the price drawn struck through. Taps on tvGet go to the child-click listener.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ConfirmGoodsMfdAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public ConfirmGoodsMfdAdapter(List<DataListBean> datas) {
        super(R.layout.item_goods_confirm_mfd, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvGet);

        ImageView ivImage = helper.getView(R.id.ivImage);
        TextView tvPrice = helper.getView(R.id.tvPrice);

        GlideUtil.setImag(mContext, item.image, ivImage);

        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvPrice, item.skuprice);

        // OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags keeps the other bits, and
        // repeating it on a recycled view leaves the flags unchanged.
        tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }
}
