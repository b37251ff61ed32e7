/*
 * Fills item_goods rows with one of two fixed images picked by row position, with no clickable
 * child views.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public GoodsAdapter(List<DataListBean> datas) {
        super(R.layout.item_goods, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);

        // getPosition() % 3 == 0 holds for positions 0, 3, 6 and so on, which load Url.goods1;
        // positions such as 1, 2, 4 and 5 load Url.goods2.
        if (helper.getPosition() % 3 == 0)
            GlideUtil.setImag(mContext, Url.goods1, ivImage);
        else
            GlideUtil.setImag(mContext, Url.goods2, ivImage);
    }
}
