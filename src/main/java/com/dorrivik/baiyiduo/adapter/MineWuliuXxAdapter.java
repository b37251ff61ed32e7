/*
 * Binds rows of people and vehicles through BaseQuickAdapter: an image, name and phone, plate
 * number with cart type and length, and sprovinces. In manager mode each row shows a check image
 * that reflects item.isSelect. Taps on edit, delete and the check image reach the adapter's child
 * click listener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MineWuliuXxAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    private boolean isManager;

    public MineWuliuXxAdapter(List<DataListBean> data) {
        super(R.layout.item_minewuliuxx, data);
    }

    /**
     * Redraws every row so the check image's visibility follows the new mode at once.
     */
    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // Registers these three child views so their taps reach the adapter's item child click
        // listener instead of being handled here.
        helper.addOnClickListener(R.id.tvEdit,R.id.tvDelate,R.id.ivCheck);
        RoundedImageView ivImg = helper.getView(R.id.ivImg);
        GlideUtil.setImag(mContext, item.img, ivImg);

        ImageView ivCheck = helper.getView(R.id.ivCheck);

        helper.setText(R.id.tvUInfo,item.uname+"  "+item.uphone);
        helper.setText(R.id.tvCarInfo,item.plateNo+"     "+item.cartType+" "+item.cartLength);
        helper.setText(R.id.tvSprovinces,item.sprovinces);

        if (isManager){
            ivCheck.setVisibility(View.VISIBLE);
        }else {
            ivCheck.setVisibility(View.GONE);
        }

        // The check image is set even while hidden, so it is already correct when manager mode
        // shows it.
        if (item.isSelect){
            ivCheck.setImageResource(R.drawable.ic_collect_checked);
        }else {
            ivCheck.setImageResource(R.drawable.ic_collect_uncheck);
        }

    }
}
