/*
 * Binds DataListBean entries into item_goods_confirm_mh rows: pimage goes into ivPimage through
 * GlideUtil, and saname, pname and skuprice are set as text. These rows register no clickable
 * child views, so only whole-row clicks reach the owner.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ConfirmMhGoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public ConfirmMhGoodsAdapter(List<DataListBean> datas) {
        super(R.layout.item_goods_confirm_mh, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

        ImageView ivPimage = helper.getView(R.id.ivPimage);

        GlideUtil.setImag(mContext, item.pimage, ivPimage);

        helper.setText(R.id.tvSaname, item.saname);
        helper.setText(R.id.tvPname, item.pname);
        helper.setText(R.id.tvSkuprice, item.skuprice);
    }
}
