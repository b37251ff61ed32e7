/*
 * Shows DataListBean goods in item_dz cells, sizing each image so that two cells fit across the
 * screen. Each cell also shows the name, price, sold count and approval percentage.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;

import java.util.List;

public class ZbDzAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ZbDzAdapter(List<DataListBean> data) {
        super(R.layout.item_dz, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Width is half of the screen width minus 30dp, and height is 68% of the width, truncated.
        // For a 1080px screen where dip2px returns 90, that gives width (1080−90)/2 = 495 and
        // height 336.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 30)) / 2;
        layoutParams.height = (int) (layoutParams.width * 0.68);
        ivImage.setLayoutParams(layoutParams);

        GlideUtil.setImag(mContext, item.image, ivImage);

        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvPrice, item.price);
        helper.setText(R.id.tvNum1, "售出：" + item.num1);
        helper.setText(R.id.tvNum2, item.num2 + "%好评");
    }
}
