/*
 * Binds shop entries into item_shop_hhsc rows: shopImg via GlideUtil, the shop name, the main
 * business after a fixed label, and an address joined from two fields. Two flags, isEnter and
 * iszx, each decide whether a badge view is shown.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HhscShopAdpter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public HhscShopAdpter(List<DataListBean> datas) {
        super(R.layout.item_shop_hhsc, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        RoundedImageView ivShopImg = helper.getView(R.id.ivShopImg);
        ImageView ivIsEnter = helper.getView(R.id.ivIsEnter);
        TextView tvZaixain = helper.getView(R.id.tvZaixain);

        GlideUtil.setImag(mContext, item.shopImg, ivShopImg);

        helper.setText(R.id.tvShopName, item.shopName);
        helper.setText(R.id.text, "主营：" + item.mainBusiness);
        // Province and address are joined with no separator, and a null part appears as the text
        // "null".
        helper.setText(R.id.tvAddress, item.sprovinces + item.saddress);

        // Only the string "1" shows the badge; null or any other value sets it to GONE, which also
        // removes its space from the layout.
        if (item.isEnter != null && item.isEnter.equals("1")) {
            ivIsEnter.setVisibility(View.VISIBLE);
        } else {
            ivIsEnter.setVisibility(View.GONE);
        }

        // Both branches set visibility, so a recycled row never keeps the online label of an
        // earlier item; the 在线 text is written only when the label is shown.
        if (item.iszx != null && item.iszx.equals("1")) {
            tvZaixain.setVisibility(View.VISIBLE);
            tvZaixain.setText("在线");
        } else {
            tvZaixain.setVisibility(View.GONE);
        }

    }
}
