/*
 * Binds DataListBean entries into item_hhsc rows: flowerImg goes into a rounded image via
 * GlideUtil, followed by flowerName, shopNum, prodNum, saddr and a distance string. Taps on tvGet
 * go to the child-click listener.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.DistanceUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HhscAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public HhscAdapter(List<DataListBean> datas) {
        super(R.layout.item_hhsc, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvGet);

        RoundedImageView ivFlowerImg = helper.getView(R.id.ivFlowerImg);
        GlideUtil.setImag(mContext, item.flowerImg, ivFlowerImg);

        helper.setText(R.id.tvFlowerName, item.flowerName);
        helper.setText(R.id.tvShopNum, item.shopNum);
        helper.setText(R.id.tvProdNum, item.prodNum);
        helper.setText(R.id.tvSaddr, item.saddr);
        // The stored distance is passed through DistanceUtil.formatDistance before display rather
        // than shown raw.
        helper.setText(R.id.tvDistance, DistanceUtil.formatDistance(item.distance));
    }
}
