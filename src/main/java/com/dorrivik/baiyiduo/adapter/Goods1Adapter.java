/*
 * Binds DataListBean goods into item_goods1 rows, loading the image through GlideUtil and showing
 * the sku price after a ¥ sign. The name gets the 自营 tag only when sautarky is "1".
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.view.TagTextView;

import java.util.List;

public class Goods1Adapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public Goods1Adapter(List<DataListBean> data) {
        super(R.layout.item_goods1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        TagTextView tvName = helper.getView(R.id.tvName);
        ImageView ivImage = helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext,bean.image,ivImage);
        // The null check comes first so that a missing sautarky falls through to plain text
        // instead of throwing. Only the exact string "1" takes the tagged path.
        if (bean.sautarky != null &&bean.sautarky.equals("1")){
            tvName.setContentAndTag(bean.name,"自营");
        }else{
            tvName.setText(bean.name);
        }
        // skuprice is appended unformatted, so 99 shows as ¥99.
        helper.setText(R.id.tvSkuprice, "¥"+bean.skuprice);
    }
}
