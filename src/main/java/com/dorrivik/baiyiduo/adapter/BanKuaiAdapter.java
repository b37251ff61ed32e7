package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Rows of sections with a rounded image, a name and one line of counts.
 */
public class BanKuaiAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {


    public BanKuaiAdapter(List<DataListBean> data) {
        super(R.layout.item_bankuai, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        RoundedImageView ivRoundeImage = helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext, bean.image, ivRoundeImage);
        helper.setText(R.id.tvName, bean.name);
        // tvInfo joins num1, num2 and num3 into one line. It is filled only when num1 is present,
        // else cleared, and num2 and num3 are not checked.
        if (bean.num1!=null) {
            helper.setText(R.id.tvInfo, bean.num1 + " 位宝友阅读·" + bean.num2 + " 评论·" + bean.num3 + "条帖子");
        } else {
            helper.setText(R.id.tvInfo, "");
        }


    }
}
