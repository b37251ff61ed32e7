/*
 * Binds category-home items in item_classify_home, showing each item's name and loading its image
 * with GlideUtil. ivImage is looked up directly on the row view rather than through the holder's
 * getView.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

/**
 * 分类首页Item
 * */

public class ClassifyHomeAdapter extends BaseQuickAdapter<DataListBean,BaseViewHolder>{
    public ClassifyHomeAdapter(List<DataListBean> data) {
        super(R.layout.item_classify_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView ivImage=helper.itemView.findViewById(R.id.ivImage);
        helper.setText(R.id.tvName,item.name);
        GlideUtil.setImag(mContext,item.image,ivImage);
    }
}
