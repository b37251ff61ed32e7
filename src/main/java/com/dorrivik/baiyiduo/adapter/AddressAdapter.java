package com.dorrivik.baiyiduo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

/**
 * The user's delivery addresses. Copy, edit, delete and the default mark are child clicks; isDefault
 * "1" marks the default address.
 */
public class AddressAdapter extends BaseQuickAdapter<L_DataListBean, BaseViewHolder> {

    public AddressAdapter(List<L_DataListBean> data) {
        super(R.layout.item_address_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, L_DataListBean item) {
        // The province is left out when it equals the city, so the name is not shown twice.
        String city = item.sprovince != null && item.sprovince.equals(item.scity) ? item.scity : item.sprovince + item.scity;
        helper.setText(R.id.tvName, item.uname)
                .setText(R.id.tvPhone, item.phone)
                .setText(R.id.tvAddress, city + item.sregion + item.saddress);
        ImageView ivCheck = helper.getView(R.id.ivCheck);
        if ("1".equals(item.isDefault)) {
            ivCheck.setImageResource(R.mipmap.ic_address_ture);
            helper.setText(R.id.tvMoren, "默认");
        } else {
            ivCheck.setImageResource(R.mipmap.ic_address_false);
            helper.setText(R.id.tvMoren, "设为默认");
        }
        helper.addOnClickListener(R.id.tvCopy, R.id.tvEdit, R.id.tvDelate, R.id.llCheck);
    }
}
