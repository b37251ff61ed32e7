/*
 * Binds ChildListBean search results: the product image, the name, and a price whose decimals are
 * drawn smaller. A video badge is shown when MediaFile.isVideoFileType judges prodImg a video
 * file.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ChildListBean;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ShopGoodsSearchAdapter extends BaseQuickAdapter<ChildListBean, BaseViewHolder> {

    public ShopGoodsSearchAdapter(List<ChildListBean> listBeans) {
        super(R.layout.item_goods_shop_search, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChildListBean listBean) {
        ImageView ivProdImg = holder.getView(R.id.ivProdImg);
        ImageView ivVideo = holder.getView(R.id.ivVideo);

        GlideUtil.setImag(mContext, listBean.prodImg, ivProdImg);

        SpannableString string = new SpannableString(listBean.price);
        // Digits after the first '.' are drawn at 70% size. Example: "12.50" has pointIndex 2, so
        // the span [3, 5) covers "50". A price without a dot stays at full size.
        if (listBean.price.contains(".")) {
            int pointIndex = listBean.price.indexOf(".");
            string.setSpan(new RelativeSizeSpan(0.7f), pointIndex + 1, listBean.price.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.setText(R.id.tvPrice, string);
        holder.setText(R.id.tvProdName, listBean.prodName);

        // Both branches set visibility, so a recycled row drops a stale badge.
        if (MediaFile.isVideoFileType(listBean.prodImg)) {
            ivVideo.setVisibility(View.VISIBLE);
        } else {
            ivVideo.setVisibility(View.GONE);
        }
    }
}
