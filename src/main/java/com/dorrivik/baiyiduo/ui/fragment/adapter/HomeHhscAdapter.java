/*
 * Binds DataListBean rows into item_hhsc_home cells. Each cell shows flowerName and an image three
 * to a row, with the bundled ic_hhsc picture used when flowerImg is null or empty.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeHhscAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public HomeHhscAdapter(List<DataListBean> listBeans) {
        super(R.layout.item_hhsc_home, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean listBean) {
        RoundedImageView ivImage = holder.getView(R.id.ivImage);

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Only the width is set here; the height comes from the layout. Example: a 1080px screen
        // where 68dp is 204px gives (1080 - 204) / 3 = 292px.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dp2px(mContext, 68)) / 3;
        ivImage.setLayoutParams(layoutParams);
        if (StringUtil.isEmpty(listBean.flowerImg)) {
            ivImage.setImageResource(R.mipmap.ic_hhsc);
        } else {
            GlideUtil.setImag(mContext, listBean.flowerImg, ivImage);
        }

        holder.setText(R.id.tvName, listBean.flowerName);
    }
}
