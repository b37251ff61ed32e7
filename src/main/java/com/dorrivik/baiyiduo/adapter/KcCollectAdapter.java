/*
 * Binds each DataListBean to a square item_kc_collect cell that has an optional check mark for
 * management mode. setManager switches the mode and redraws all rows. convert then shows or hides
 * ivCheck and draws it selected or unselected from each item's isSelect flag. The name, price,
 * view count and type label are filled the same way as in the other course cells.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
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

public class KcCollectAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    /**
     * convert reads this for every row. It changes through setManager, which also redraws the
     * list.
     */
    private boolean isManager = false;

    public KcCollectAdapter(List<DataListBean> data) {
        super(R.layout.item_kc_collect, data);
    }

    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // The image is square, with each side half of the screen width minus 20dp. For example, a
        // 1080px screen at density 3 gives (1080 - 60) / 2 = 510px per side.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 20)) / 2;
        layoutParams.height = layoutParams.width;
        ivImage.setLayoutParams(layoutParams);
        ImageView ivCheck = helper.getView(R.id.ivCheck);
        GlideUtil.setImag(mContext, item.pimage, ivImage);
        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvPrice, item.price);
        helper.setText(R.id.tvNum1, item.num1 + "浏览");
        if (item.type.equals("1")) {
            helper.setText(R.id.tvType, "会员免费");
        } else {
            helper.setText(R.id.tvType, "免费");
        }
        if (isManager) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
        // The check image is set even while the view is hidden, so it is already correct when
        // management mode turns on.
        if (item.isSelect) {
            ivCheck.setImageResource(R.mipmap.ic_select);
        } else {
            ivCheck.setImageResource(R.mipmap.ic_unselect);
        }
    }
}
