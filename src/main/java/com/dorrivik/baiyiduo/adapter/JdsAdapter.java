/*
 * Lays out each DataListBean as a two-column grid cell from item_jds. convert resizes the image to
 * half the usable screen width and loads usericon into it. It then shows either tvLiving or tvXx
 * according to broadcaststate, writes the user name, and adds a range line only when firmrange has
 * content.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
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
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class JdsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public JdsAdapter(List<DataListBean> data) {
        super(R.layout.item_jds, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        TextView tvXx = helper.getView(R.id.tvXx);
        TextView tvLiving = helper.getView(R.id.tvLiving);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // The width is half of the screen width minus 30dp of margins. For example, a 1080px
        // screen at density 3 gives (1080 - 90) / 2 = 495px, and the height 495 * 0.7 = 346.5
        // truncates to 346px.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 30)) / 2;
        layoutParams.height = (int) (layoutParams.width * 0.7);
        ivImage.setLayoutParams(layoutParams);
        GlideUtil.setImag(mContext, item.usericon, ivImage);
        // Only the exact string "1" shows tvLiving; null or any other value falls to the else
        // branch and shows tvXx instead.
        if (item.broadcaststate != null && item.broadcaststate.equals("1")) {
            tvLiving.setVisibility(View.VISIBLE);
            tvXx.setVisibility(View.GONE);
        } else {
            tvLiving.setVisibility(View.GONE);
            tvXx.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tvUserName, item.username);
        // An empty range is written as empty text so that a recycled row does not keep the
        // previous item's range line.
        if (StringUtil.isNoEmpty(item.firmrange)) {
            helper.setText(R.id.tvFirmrange, "鉴定范围：" + item.firmrange);
        } else {
            helper.setText(R.id.tvFirmrange, "");
        }
    }
}
