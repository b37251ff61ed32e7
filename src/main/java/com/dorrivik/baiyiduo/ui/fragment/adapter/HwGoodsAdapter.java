/*
 * Binds DataListBean rows into the same item_goods_home_hw cell as HomeZqAdapter, but with a wider
 * margin and a flatter image ratio.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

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

public class HwGoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public HwGoodsAdapter(List<DataListBean> listBeans) {
        super(R.layout.item_goods_home_hw, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean listBean) {
        ImageView ivImage = holder.getView(R.id.ivGoods);

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();

        // Example: with 94dp = 282px on a 1080px screen, (1080 - 282) / 4 gives 199 after integer
        // division. The height is 199 * 1.21 = 240.79, cast down to 240.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 94)) / 4;
        layoutParams.height = (int) (layoutParams.width * 1.21);
        ivImage.setLayoutParams(layoutParams);

        GlideUtil.setImag(mContext, listBean.image, ivImage);
    }
}
