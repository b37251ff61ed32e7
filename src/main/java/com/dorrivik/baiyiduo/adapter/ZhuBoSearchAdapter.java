/*
 * Lists item_zhubo_search rows, loading usericon into a round image and showing username and the
 * num1 count.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ZhuBoSearchAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ZhuBoSearchAdapter(List<DataListBean> data) {
        super(R.layout.item_zhubo_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        CircleImageView ivUserIcon = (CircleImageView) helper.getView(R.id.ivUserIcon);

        GlideUtil.setImag(mContext, item.usericon, ivUserIcon);

        helper.setText(R.id.tvUserName, item.username);
        // num1 is shown after the 粉丝： prefix as received.
        helper.setText(R.id.tvNum1, "粉丝：" + item.num1);
    }
}
