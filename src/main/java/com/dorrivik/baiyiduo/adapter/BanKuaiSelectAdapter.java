/*
 * Fills item_bankuai_select rows used for picking a section. Each row shows the item's image, its
 * name, a summary line of counts and a selected or unselected icon taken from isSelect. The
 * adapter only reads isSelect, so the icon changes only when the row is bound again after the flag
 * changes.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 版块选择
 */

public class BanKuaiSelectAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public BanKuaiSelectAdapter(List<DataListBean> data) {
        super(R.layout.item_bankuai_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

        RoundedImageView ivImage = helper.getView(R.id.ivImage);
        helper.setText(R.id.tvName, item.name);
        // The counts go in the order readers, comments, posts; for example num1 12, num2 3 and
        // num3 5 give "12 位宝友阅读·3 评论·5条帖子".
        helper.setText(R.id.tvInfo, item.num1 + " 位宝友阅读·" + item.num2 + " 评论·" + item.num3 + "条帖子");
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        GlideUtil.setImag(mContext, item.image, ivImage);
        if (item.isSelect) {
            ivSelect.setImageResource(R.mipmap.ic_select);
        } else {
            ivSelect.setImageResource(R.mipmap.ic_unselect);
        }
    }
}
