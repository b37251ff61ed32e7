/*
 * Binds each row's image and name and builds a remaining-count line around `nums`: for example,
 * nums "3" gives "当前剩余3次机会". The count is shown exactly as the bean holds it.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ZqAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ZqAdapter(List<DataListBean> data) {
        super(R.layout.item_zq_mh, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataListBean dataListBean) {
        ImageView ivImage=baseViewHolder.getView(R.id.ivImage);
        GlideUtil.setImag(mContext,dataListBean.image,ivImage);
        baseViewHolder.setText(R.id.tvName,dataListBean.name);
        baseViewHolder.setText(R.id.tvNums,"当前剩余"+dataListBean.nums+"次机会");

    }
}
