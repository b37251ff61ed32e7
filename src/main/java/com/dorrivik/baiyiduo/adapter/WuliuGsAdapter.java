/*
 * Binds one logistics company card per DataListBean: image, contact name, phone, company name and
 * region. tvTell is registered as a child-click view on every bind. Taps on it therefore go to the
 * adapter's item-child-click listener instead of the row's item click.
 */
package com.dorrivik.baiyiduo.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 物流公司适配器
 */
public class WuliuGsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public WuliuGsAdapter(@Nullable List<DataListBean> data) {
        super(R.layout.item_wuliugs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvTell);
        RoundedImageView ivImg = helper.getView(R.id.ivImg);

        GlideUtil.setImag(mContext, item.img, ivImg);
        helper.setText(R.id.tvUname, item.uname);
        helper.setText(R.id.tvUphone, item.uphone);
        helper.setText(R.id.tvCompanyName, item.companyName);
        helper.setText(R.id.tvAddress, item.sprovinces);
    }
}
