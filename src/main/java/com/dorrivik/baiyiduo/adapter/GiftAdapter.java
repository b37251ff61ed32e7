/*
 * Binds each DataListBean into one gift row. A selected bean gets a bordered background and any
 * other a black one, the image loads through GlideUtil, and the name and the price (with 元
 * appended) fill the text views.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public GiftAdapter(List<DataListBean> data) {
        super(R.layout.item_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        LinearLayout llItem = helper.getView(R.id.llItem);
        // Both branches set the background because rows are recycled; setting it only for selected
        // beans would leave the border on a reused row.
        if(bean.isSelect){
            llItem.setBackgroundResource(R.drawable.bg_border_358cb0_5dp);
        }else{
            llItem.setBackgroundResource(R.color.black);
        }
        ImageView ivImage = helper.getView(R.id.ivImage);
        GlideUtil.setImag(mContext,bean.image,ivImage);

        helper.setText(R.id.tvName,bean.name);
        // The price is appended as it stands, so 12.5 shows as 12.5元.
        helper.setText(R.id.tvPrice, bean.price+"元");
    }
}
