/*
 * Fills item_goods_confirm rows with one of two fixed product images chosen by position, and
 * registers tvGet so its taps reach the owner's child-click listener.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ConfirmGoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public ConfirmGoodsAdapter(List<DataListBean> datas) {
        super(R.layout.item_goods_confirm, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvGet);

        ImageView ivImage = helper.getView(R.id.ivImage);

        // Positions 0, 3, 6 and so on load Url.goods1; every other position loads Url.goods2.
        if (helper.getPosition() % 3 == 0)
            GlideUtil.setImag(mContext, Url.goods1, ivImage);
        else
            GlideUtil.setImag(mContext, Url.goods2, ivImage);

    }
}
