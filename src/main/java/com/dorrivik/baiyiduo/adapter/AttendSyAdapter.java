/*
 * Lists followed users, each with a circular avatar, name and fan count shown after a label.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AttendSyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {


    public AttendSyAdapter(List<DataListBean> data) {
        super(R.layout.item_attend_sy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        // Taps on tvAttend go to the host's item-child click listener through BaseQuickAdapter,
        // which reports the row position; nothing in this adapter handles them.
        helper.addOnClickListener(R.id.tvAttend);
        helper.setText(R.id.tvName, bean.name);
        helper.setText(R.id.tvNum1, "粉丝："+bean.num1);
        CircleImageView civIcon = helper.getView(R.id.ivIcon);
        GlideUtil.setImag(mContext, bean.icon, civIcon);

    }
}
