/*
 * Binds one transport listing per DataListBean: image, contact name, phone, plate number, vehicle
 * type and length, region and distance. tvTell is registered as a child-click view, so taps on it
 * go to the adapter's item-child-click listener.
 */
package com.dorrivik.baiyiduo.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.DistanceUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 物流信息适配器
 */
public class WuliuXxAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public WuliuXxAdapter(@Nullable List<DataListBean> data) {
        super(R.layout.item_wuliuxx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvTell);
        RoundedImageView ivImg = (RoundedImageView) helper.getView(R.id.ivImg);

        GlideUtil.setImag(mContext, item.img, ivImg);
        helper.setText(R.id.tvUname, item.uname);
        helper.setText(R.id.tvUphone, item.uphone);
        helper.setText(R.id.tvPlateNo, item.plateNo);
        // Type and length share one text view, separated by two spaces. The raw distance value is
        // passed through DistanceUtil.formatDistance before display.
        helper.setText(R.id.tvCarInfo, item.cartType +"  " + item.cartLength);
        helper.setText(R.id.tvAddress, item.sprovinces);

        helper.setText(R.id.tvDistance, DistanceUtil.formatDistance(item.distance));
    }
}
