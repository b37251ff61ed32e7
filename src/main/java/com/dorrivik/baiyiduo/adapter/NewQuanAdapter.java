/*
 * Binds coupon tiles showing a price and a spend-threshold line. Each tile's width is recomputed
 * on every bind so that three fit across the screen after a 60dp allowance.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;

import java.util.List;

public class NewQuanAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {


    public NewQuanAdapter(List<DataListBean> data) {
        super(R.layout.item_quan_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        FrameLayout llItem = helper.getView(R.id.item);
        ViewGroup.LayoutParams layoutParams = llItem.getLayoutParams();
        // Example: a 1080 px screen, where 60dp comes to 180 px, gives (1080 - 180) / 3 = 300 px
        // per tile.
        layoutParams.width = (AppUtil.getScreenWidth(mContext)- AppUtil.dp2px(mContext,60))/3;
        llItem.setLayoutParams(layoutParams);

        helper.setText(R.id.tvPrice,item.price);
        // Wraps the threshold as "满X可用": usable once the spend reaches X.
        helper.setText(R.id.tvFullprice,"满"+item.fullprice+"可用");
    }
}
