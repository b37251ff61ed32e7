/*
 * Binds user entries in a BaseQuickAdapter list, one item_td row per DataListBean, showing
 * usericon, username, adtime and money.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserTdAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public UserTdAdapter(List<DataListBean> datas) {
        super(R.layout.item_td, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

        // The icon goes through GlideUtil.setImag with the base adapter's mContext.
        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        GlideUtil.setImag(mContext, item.usericon, ivUserIcon);

        helper.setText(R.id.tvusername, item.username);

        // adtime follows the fixed 注册时间： label exactly as given, with no date formatting.
        helper.setText(R.id.tvadtime, "注册时间：" + item.adtime);

        helper.setText(R.id.tvmoney, item.money);



    }
}
