/*
 * Binds custom orders to item_order_dz rows through BaseQuickAdapter, which calls convert once per
 * bound item. convert first resets the optional views, then fills the order number, product name
 * and image, the material and stone-quality lines and the price pair. It then switches on
 * item.state to set the status text and to choose whether tvLeft and tvRight show and how they are
 * labelled. Taps on tvLxkf, tvLeft and tvRight are registered as child clicks and reach the
 * item-child-click listener the owner sets on the adapter.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 定制订单
 */
public class DzOrderAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    /**
     * Passes the row layout and the order list to the base class, which handles inflation and
     * holder reuse.
     */
    public DzOrderAdapter(@Nullable List<DataListBean> data) {
        super(R.layout.item_order_dz, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // The tvLeft and tvRight ids stand for different actions depending on state, so a
        // child-click handler must check the item's state, not just the view id, to know what was
        // tapped.
        helper.addOnClickListener(R.id.tvLxkf, R.id.tvLeft, R.id.tvRight);

        TextView tvState = helper.getView(R.id.tvState);
        TextView tvLeft = helper.getView(R.id.tvLeft);
        TextView tvRight = helper.getView(R.id.tvRight);
        TextView tvHint = helper.getView(R.id.tvHint);
        LinearLayout llPrice = helper.getView(R.id.llPrice);
        RoundedImageView ivPicture = helper.getView(R.id.ivPicture);

        // Hiding every optional view first lets each state case below show only what it needs, so
        // a recycled row does not keep buttons or hints from an order in another state.
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        llPrice.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);

        helper.setText(R.id.tvOrderNum, "订单编号：" + item.ordernum);
        helper.setText(R.id.tvCpname, item.cpname);
        GlideUtil.setImag(mContext, item.cpimage, ivPicture);
        // An empty material or stone quality clears the line, so no text is left over from a
        // recycled row.
        if (StringUtil.isNoEmpty(item.ccname)) {
            helper.setText(R.id.tvCcname, "材质：" + item.ccname);
        } else {
            helper.setText(R.id.tvCcname, "");
        }
        if (StringUtil.isNoEmpty(item.cccname)) {
            helper.setText(R.id.tvCccname, "原石品质：" + item.cccname);
        } else {
            helper.setText(R.id.tvCccname, "");
        }
        // The price block appears only when both price1 and price2 are non-empty; one of them
        // alone keeps it hidden.
        if (StringUtil.isNoEmpty(item.price1) && StringUtil.isNoEmpty(item.price2)) {
            llPrice.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvPrice1, item.price1);
            helper.setText(R.id.tvPrice2, item.price2);
        }

        // item.state must not be null, since a string switch throws on null; a value with no case
        // changes only the views reset above, so tvState keeps its earlier text.
        switch (item.state) {
            case "0": //待选择原石品质
                tvState.setText("待选原石品质");
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("选择原石品质");
                break;
            case "1": //待报价
                tvState.setText("待报价");
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("取消订单");
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("请联系客服为您报价");
                break;
            case "2": //待再次确认
                tvState.setText("待再次确认款式");
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("确定");
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("为避免后期出现问题,请再次确认设计次款式");
                break;
            case "3": //待支付
                tvState.setText("待支付");
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("取消订单");
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("支付定金");
                break;
            // States "4" through "7" fall through to one processing display; with endtime "X" the
            // hint reads "预计X完成定制" (expected to finish customising by X).
            case "4": //加工中
            case "5":
            case "6":
            case "7":
                tvState.setText("加工中");
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("查看加工进度");
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("预计" + item.endtime + "完成定制");
                break;
            case "8": //待尾款
                tvState.setText("待付尾款");
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("付尾款");
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("查看加工进度");
                break;
            case "9": //待平台发货
                tvState.setText("等待平台发货");
                break;
            case "10": //待确认收货
                tvState.setText("平台已发货");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setText("查看物流");
                tvRight.setText("确认收货");
                break;
            case "11": //已完成  待评价
                tvState.setText("交易成功");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setText("查看物流");
                tvRight.setText("去评价");
                break;
            // States "11" and "12" share the 交易成功 (deal completed) status and differ only in the
            // right button: 去评价 (go review) versus 删除订单 (delete order).
            case "12": //已完成  已评论
                tvState.setText("交易成功");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setText("查看物流");
                tvRight.setText("删除订单");
                break;
            case "13": //已取消
                tvState.setText("已取消");
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("删除订单");
                break;
        }

    }
}
