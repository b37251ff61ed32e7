/*
 * Binds DataListBean rows to item_zj_user without filling any item data, only wiring the tvUpdate
 * button.
 */
package com.dorrivik.baiyiduo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class UserZjAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public UserZjAdapter(List<DataListBean> data) {
        super(R.layout.item_zj_user, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataListBean item) {
        // Sends tvUpdate taps to the BaseQuickAdapter child-click listener.
        helper.addOnClickListener(R.id.tvUpdate);
    }
}
