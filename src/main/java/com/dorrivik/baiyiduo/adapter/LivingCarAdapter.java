/*
 * Binds one row of a live-stream goods list: the product image, a 1-based index, the name, a
 * remaining-stock label and the price, all taken from each DataListBean.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class LivingCarAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public LivingCarAdapter(@Nullable List<DataListBean> data) {
        super(R.layout.item_goods_living, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean item) {

        //商品图片
        ImageView mIvImage = holder.getView(R.id.ivPimage);
        GlideUtil.setImag(mContext, item.pimage, mIvImage);

        // getPosition is zero-based, so the first row shows "1"; the empty-string prefix turns the
        // int into text for setText.
        holder.setText(R.id.tvNum, ""+(holder.getPosition() + 1));
        holder.setText(R.id.tvPName, item.pname);
        holder.setText(R.id.tvNum1, "剩余库存：" + item.num1);
        holder.setText(R.id.tvPrice, item.price);
    }
}
