/*
 * Binds claimable product cards with image, name, price, per-person limit, location plus deadline,
 * and a progress bar that shows soldNum out of allNum. A text line repeats that count as the
 * number claimed and the number left.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public LyAdapter(@Nullable List<DataListBean> data) {
        super(R.layout.item_ly, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean item) {

        RoundedImageView mIvProdImg = holder.getView(R.id.ivProdImg);
        ProgressBar progressBar = holder.getView(R.id.progressBar);

        GlideUtil.setImag(mContext, item.prodImg, mIvProdImg);

        holder.setText(R.id.tvProdName, item.prodName);

        holder.setText(R.id.tvPrice, item.price);

        // For a limitNum of 2 this shows "限领2件".
        holder.setText(R.id.tvLimitNum, "限领"+item.limitNum+"件");

        holder.setText(R.id.tvInfo, item.sprovince+item.scity+"  "+item.date+"截止");

        // allNum and soldNum are strings, so Integer.parseInt throws NumberFormatException if
        // either one is missing or not numeric.
        progressBar.setMax(Integer.parseInt(item.allNum));
        progressBar.setProgress(Integer.parseInt(item.soldNum));

        double n = BigDecimalUtils.divide(item.soldNum, item.allNum);//计算百分比

        n = 1 - n;

        String bfb = n * 100 + "%";

        int allNum = Integer.parseInt(item.allNum);
        int soldNum = Integer.parseInt(item.soldNum);
        // The amount left is allNum minus soldNum; 50 and 12 give "已抢12 还剩38".
        holder.setText(R.id.tvProInfo, "已抢" + item.soldNum+" 还剩"+(allNum-soldNum));
    }
}
