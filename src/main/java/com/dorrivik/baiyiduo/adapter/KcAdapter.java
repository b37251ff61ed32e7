/*
 * Binds each DataListBean to an item_kc grid cell. convert sizes the image to half the usable
 * screen width, fills in name, price and num1, loads image through GlideUtil, and labels the cell
 * according to type.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;

import java.util.List;

public class KcAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public KcAdapter(List<DataListBean> data) {
        super(R.layout.item_kc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        TextView tvType = helper.getView(R.id.tvType);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // For example, a 1080px screen at density 3 gives (1080 - 90) / 2 = 495px wide, and 495 *
        // 0.68 = 336.6 truncates to 336px high.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 30)) / 2;
        layoutParams.height = (int) (layoutParams.width * 0.68);
        ivImage.setLayoutParams(layoutParams);
        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvPrice, item.price);
        helper.setText(R.id.tvNum1, item.num1);
        GlideUtil.setImag(mContext, item.image, ivImage);
        // type must not be null here; "1" shows the member-free label, and any other value shows
        // the plain free label.
        if (item.type.equals("1")) {
            tvType.setText("会员免费");
        } else {
            tvType.setText("免费");
        }
    }
}
