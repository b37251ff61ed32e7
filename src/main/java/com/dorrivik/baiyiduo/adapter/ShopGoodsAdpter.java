/*
 * Binds ParamsBean products to item_goods_shop_goodsdetail rows through BaseQuickAdapter, showing
 * image, name and price. For each item, convert loads prodImg with GlideUtil and shows a play
 * overlay only when MediaFile treats that path as a video; otherwise it hides the overlay, so
 * reused rows never keep a stale icon.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ParamsBean;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShopGoodsAdpter extends BaseQuickAdapter<ParamsBean, BaseViewHolder> {

    public ShopGoodsAdpter(List<ParamsBean> data) {
        super(R.layout.item_goods_shop_goodsdetail, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ParamsBean data) {
        RoundedImageView itemImg = (RoundedImageView) helper.getView(R.id.ivProdImg);
        ImageView ivVideo = (ImageView) helper.getView(R.id.ivVideo);
        GlideUtil.setImag(mContext, data.prodImg, itemImg);
        helper.setText(R.id.tvProdName, data.prodName);
        helper.setText(R.id.tvPrice, data.price);
        if (MediaFile.isVideoFileType(data.prodImg)) {
            ivVideo.setVisibility(View.VISIBLE);
        } else {
            ivVideo.setVisibility(View.GONE);
        }
    }
}
