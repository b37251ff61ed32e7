/*
 * Shows one company per row: its image, its name, its main business with a "主营：" prefix, its
 * province, and a contact name and phone. The phone view is registered for child clicks, so the
 * host screen handles phone taps.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class YqhAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public YqhAdapter(List<DataListBean> data) {
        super(R.layout.item_yqh, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean dataListBean) {
        // Registering `tvPhone` makes taps on it reach the adapter's `OnItemChildClickListener`
        // with the row position.
        holder.addOnClickListener(R.id.tvPhone);

        RoundedImageView ivCompanyImg = holder.getView(R.id.ivCompanyImg);
        GlideUtil.setImag(mContext, dataListBean.companyImg, ivCompanyImg);
        holder.setText(R.id.tvCompanyName, dataListBean.companyName);
        holder.setText(R.id.tvMainBusiness, "主营：" + dataListBean.mainBusiness);
        holder.setText(R.id.tvAddress, dataListBean.sprovinces);
        holder.setText(R.id.tvUname, dataListBean.uname);
        holder.setText(R.id.tvUphone, dataListBean.uphone);
    }
}
