/*
 * Binds prize cells in item_jp whose image is three to a row. The bean's data is not read; the
 * picture is picked by position between two fixed Url addresses.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;

import java.util.List;

public class JiangPinAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public JiangPinAdapter(List<DataListBean> listBeans) {
        super(R.layout.item_jp, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean listBean) {
        ImageView ivImage = holder.getView(R.id.ivImage);

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Example: (1080 - 216) / 3 = 288px when 72dp is 216px.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 72)) / 3;
        ivImage.setLayoutParams(layoutParams);


        // Positions 0, 3, 6 and so on load Url.goods1, and every other position loads Url.goods2.
        if (holder.getPosition() % 3 == 0) {
            GlideUtil.setImag(mContext, Url.goods1, ivImage);
        } else {
            GlideUtil.setImag(mContext, Url.goods2, ivImage);
        }
    }
}
