/*
 * Binds each section-application record to a row of item_bankuai_apply. It loads the record's
 * image with GlideUtil and shows its name and creation date. It then turns the state code into a
 * status label and colour. BaseQuickAdapter calls convert for each row it binds, so every visible
 * row is refreshed from its DataListBean item.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 版块申请
 */

public class BanKuaiApplyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public BanKuaiApplyAdapter(List<DataListBean> data) {
        super(R.layout.item_bankuai_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        TextView tvState = helper.getView(R.id.tvState);
        RoundedImageView ivImage = helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext, item.image, ivImage);
        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvInfo, item.createdate);

        // The state is matched as the exact strings "0" to "3", and codes 2 and 3 share the
        // rejected colour. Any other value sets neither text nor colour, so tvState keeps whatever
        // it already showed.
        switch (item.state) {
            case "0"://0申请中1申请通过2审批驳回3已退出
                tvState.setText("审核中");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorShz));
                break;
            case "1":
                tvState.setText("审批通过");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorYtg));
                break;
            case "2":
                tvState.setText("审批拒绝");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorYjj));
                break;
            case "3":
                tvState.setText("已退出");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorYjj));
                break;
        }

    }
}
