/*
 * Binds each DataListBean to one item_zixunlist row: the BaseQuickAdapter base inflates the row
 * and calls convert per position, which loads item.img into the rounded image through GlideUtil
 * and fills title, date and view text.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/*
* 资讯
* */
public class ZixunListAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public ZixunListAdapter(List<DataListBean> data) {
        super(R.layout.item_zixunlist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

        RoundedImageView ivImage=helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext,item.img,ivImage);

        helper.setText(R.id.tvTitle,item.title);
        helper.setText(R.id.tvCreateDate,item.createDate);
        // String concatenation turns a null viewnum into the text "浏览null" rather than failing.
        helper.setText(R.id.tvLiulan,"浏览"+item.viewnum);
    }
}
