/*
 * Renders item_yy product rows from DataListBean items with an image, name, price, purchase limit,
 * location and deadline. A progress bar and a text line show how much of the stock is sold. allNum
 * and soldNum arrive as strings and are parsed on each bind.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class YyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public YyAdapter(List<DataListBean> data) {
        super(R.layout.item_yy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        RoundedImageView ivProdImg = (RoundedImageView) helper.getView(R.id.ivProdImg);
        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progressBar);


        GlideUtil.setImag(mContext, item.prodImg, ivProdImg);

        helper.setText(R.id.tvProdName, item.prodName);
        helper.setText(R.id.tvPrice, item.price);
        helper.setText(R.id.tvLimitNum, "限购" + item.limitNum + "件");
        helper.setText(R.id.tvInfo, item.sprovince + item.scity + "  " + item.date + "截止");

        // allNum must parse as a whole number because it sets the bar's maximum. soldNum is tried
        // as an int first, and otherwise parsed as a double and truncated, so "12.0" gives 12.
        progressBar.setMax(Integer.parseInt(item.allNum));
        try {
            progressBar.setProgress(Integer.parseInt(item.soldNum));
        } catch (Exception e) {
            progressBar.setProgress((int) Double.parseDouble(item.soldNum));
        }

        int all = Integer.parseInt(item.allNum);
        // soldNum may come as a decimal string
        int sold = (int) Double.parseDouble(item.soldNum);
        // With allNum "50" and soldNum "12.5", sold is 12 and the text is "已抢12.5 还剩38". The sold
        // part echoes soldNum unchanged.
        helper.setText(R.id.tvProInfo, "已抢" + item.soldNum + " 还剩" + (all - sold));

    }
}
