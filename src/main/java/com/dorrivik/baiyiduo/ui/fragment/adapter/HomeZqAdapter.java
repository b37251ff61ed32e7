/*
 * Binds DataListBean rows into item_goods_home_hw cells that show only the goods image, sized so
 * four fit across the screen.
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

public class HomeZqAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public HomeZqAdapter(List<DataListBean> listBeans) {
        super(R.layout.item_goods_home_hw, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean listBean) {
        ImageView ivImage = holder.getView(R.id.ivGoods);

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();

        // Width is (screen - 60dp) / 4 and height is 1.37 times that, cast down. Example: 1080px
        // with 60dp = 180px gives 900 / 4 = 225 wide and 225 * 1.37 = 308.25, so 308 high.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 60)) / 4;
        layoutParams.height = (int) (layoutParams.width * 1.37);
        ivImage.setLayoutParams(layoutParams);

        GlideUtil.setImag(mContext, listBean.image, ivImage);
    }
}
