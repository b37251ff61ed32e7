/*
 * Binds DataListBean entries into item_dpj rows: pimage via GlideUtil, skuname as text, and pname
 * in a TagTextView that may carry a tag. Taps on tvGo go to the child-click listener.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.view.TagTextView;

import java.util.List;

public class DpjAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public DpjAdapter(List<DataListBean> datas) {
        super(R.layout.item_dpj, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvGo);

        ImageView ivPimage = helper.getView(R.id.ivPimage);

        GlideUtil.setImag(mContext, item.pimage, ivPimage);

        TagTextView tvPname = helper.getView(R.id.tvPname);

        helper.setText(R.id.tvSkuname, item.skuname);


        // Only a sautarky of "1" prefixes pname with the 自营 tag; null or any other value shows
        // plain text, and the null check comes first to avoid a NullPointerException.
        if (item.sautarky != null && item.sautarky.equals("1")) {

            tvPname.setContentAndTag(item.pname, "自营");


        } else {
            tvPname.setText(item.pname);
        }
    }
}
