/*
 * Binds each DataListBean to an item_zq_buy row. BaseQuickAdapter inflates the layout and calls
 * convert once per shown item, which loads image1 through GlideUtil and fills in the name, the
 * remaining count and the unit-price text.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ZqBuyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ZqBuyAdapter(List<DataListBean> list) {
        super(R.layout.item_zq_buy, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // Registering tvGet as a child click lets the host handle taps on that button through the
        // adapter's child-click callback instead of a whole-row click.
        helper.addOnClickListener(R.id.tvGet);
        ImageView imageView = helper.getView(R.id.ivBg);
        GlideUtil.setImag(mContext, item.image1, imageView);
        helper.setText(R.id.tvName, item.name);
        helper.setText(R.id.tvNums, "当前剩余" + item.nums + "次");
        helper.setText(R.id.tvPrice, item.price + "元1次");
    }
}
