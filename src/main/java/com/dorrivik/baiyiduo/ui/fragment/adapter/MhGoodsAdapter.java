/*
 * Binds goods into item_goods_mh cells with the image at half the screen width less a 40dp margin.
 * The name goes to tvPname, and price2 goes to tvPrice drawn struck through.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.graphics.Paint;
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

import java.util.List;

public class MhGoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public MhGoodsAdapter(List<DataListBean> listBeans) {
        super(R.layout.item_goods_mh, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean listBean) {
        ImageView ivImage = holder.getView(R.id.ivImage);

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Example: on a 1080px screen with 40dp = 120px, the image is (1080 - 120) / 2 = 480px
        // wide. The height stays as set in the layout.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 40)) / 2;
        ivImage.setLayoutParams(layoutParams);


        GlideUtil.setImag(mContext, listBean.image, ivImage);

        holder.setText(R.id.tvPname, listBean.name);
        holder.setText(R.id.tvPrice, listBean.price2);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        // Strike-through is added to the paint's flags, so price2 always shows crossed out and the
        // other flags, anti-aliasing included, are kept.
        tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }
}
