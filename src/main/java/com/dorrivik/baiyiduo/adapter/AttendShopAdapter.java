/*
 * Lists followed shops, each with its logo, name and fan count shown after a label.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class AttendShopAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {


    public AttendShopAdapter(List<DataListBean> data) {
        super(R.layout.item_attend_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        // Taps on tvAttend go through the BaseQuickAdapter child-click mechanism, so the host's
        // item-child click listener receives them with the row position; this adapter does not
        // handle them itself.
        helper.addOnClickListener(R.id.tvAttend);
        helper.setText(R.id.tvSname, bean.sname);
        helper.setText(R.id.tvNum1,"粉丝："+  bean.num1);
        ImageView ivImage = helper.getView(R.id.ivSlogo);
        GlideUtil.setImag(mContext, bean.slogo, ivImage);

    }
}
