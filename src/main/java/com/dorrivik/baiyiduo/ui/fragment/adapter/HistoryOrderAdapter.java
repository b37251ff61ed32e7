/*
 * Fills one history-order row for each DataListBean, using the item_order_history layout. convert
 * reads the bean's fields and writes them into the row's views. Up to two service tags go into a
 * TagFlowLayout, and the spec image loads through Glide with a default icon as placeholder and
 * error image. Text fields get currency and label prefixes. Four string codes then choose what
 * shows: orderType sets tag and badge visibility, isUseYHQ toggles the coupon icon, and status
 * with iscore picks the order-state label.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    /**
     * datas is handed to BaseQuickAdapter together with the row layout that each item is inflated
     * from.
     */
    public HistoryOrderAdapter(List<DataListBean> datas) {
        super(R.layout.item_order_history, datas);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds, and holder may carry views from a
     * recycled row. Any view that a switch case below leaves unset keeps the value it was given
     * for an earlier bean.
     */
    @Override
    protected void convert(BaseViewHolder holder, final DataListBean bean) {
        LinearLayout llShop = holder.getView(R.id.llShop);
        TextView tvState = holder.getView(R.id.tvState);
        RoundedImageView riIcon = holder.getView(R.id.riIcon);
        TextView tvProductState = holder.getView(R.id.tvProductState);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TagFlowLayout flowLayout = holder.getView(R.id.tag);
        TextView tvSku = holder.getView(R.id.tvSku);
        TextView tvNumber = holder.getView(R.id.tvNumber);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvAllPrice = holder.getView(R.id.tvAllPrice);
        ImageView imQuan = holder.getView(R.id.imQuan);

        // 最多显示两个服务标签
        final List<String> info = new ArrayList<>();
        // A null prodserverInfo leaves info empty, so no tags show. More than two entries keep
        // only the first two, e.g. [a, b, c] becomes [a, b]. Two or fewer are copied whole.
        if(bean.prodserverInfo != null){
            if (bean.prodserverInfo.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    info.add(bean.prodserverInfo.get(i));
                }
            } else {
                info.addAll(bean.prodserverInfo);
            }
        }
        // A new TagAdapter is built on every bind. Its getView inflates item_ordertag once per tag
        // and takes the text from info, which the anonymous class can read because it is final.
        flowLayout.setAdapter(new TagAdapter<String>(info) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_ordertag, parent, false);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setText(info.get(position));
                return view;
            }
        });
        // orderType must be non-null, because a switch on a null String throws
        // NullPointerException. "1" shows the tags, "2" and "3" hide them, and any other value
        // leaves the current visibility untouched.
        switch (bean.orderType) {
            case "1":
                flowLayout.setVisibility(View.VISIBLE);
                break;
            case "2":
                flowLayout.setVisibility(View.GONE);
                break;
            case "3":
                flowLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The default icon shows while specImg loads and replaces it if loading fails.
        Glide.with(mContext)
                .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default)
                        .placeholder(R.mipmap.ic_default))
                .load(bean.specImg)
                .into(riIcon);
        tvName.setText(bean.prodName);
        // price is concatenated as it is, so a null price renders as "¥null".
        tvPrice.setText("¥" + bean.price);

        //订单号详情
        holder.setText(R.id.tvOrderNo, "订单号：" + bean.orderNo);

        // An empty spec name sets the text to "" rather than skipping, so a recycled row does not
        // show another order's spec.
        if (StringUtil.isEmpty(bean.specName)) {
            tvSku.setText("");
        } else {
            tvSku.setText("规格 " + bean.specName);
        }

        tvNumber.setText("x" + bean.buyNum);
        tvTime.setText("日期：" + bean.date);
        tvAllPrice.setText("实付款：¥" + bean.dactMoney);
        // The coupon icon is hidden when isUseYHQ is empty or "0" and shown for any other value.
        // The emptiness check runs first, so equals is never called on a null value here.
        if (StringUtil.isEmpty(bean.isUseYHQ)) {
            imQuan.setVisibility(View.GONE);
        } else {
            if (bean.isUseYHQ.equals("0")) {
                imQuan.setVisibility(View.GONE);
            } else {
                imQuan.setVisibility(View.VISIBLE);
            }
        }
        // This switch uses the same orderType codes as the tag switch above. "1" hides the
        // purchase-type badge, while "2" and "3" show it, each with its own label.
        switch (bean.orderType) {
            case "1":
                tvProductState.setVisibility(View.GONE);
                break;
            case "2":
                tvProductState.setVisibility(View.VISIBLE);
                tvProductState.setText("1元购");
                break;
            case "3":
                tvProductState.setVisibility(View.VISIBLE);
                tvProductState.setText("0元送");
                break;
            default:
                break;
        }
        // Codes "10" through "22" each map to a fixed state label. Any other code keeps whatever
        // text the row already had, and a null status throws NullPointerException.
        switch (bean.status) {
            case "10":
                tvState.setText("待付款");
                break;
            case "11":
                tvState.setText("待发货");
                break;
            case "12":
                tvState.setText("待自提");
                break;
            case "13":
                tvState.setText("待收货");
                break;
            case "14":
                // For status "14", iscore "1" and "2" both give the completed label and "0" gives
                // the awaiting-review label. Any other value sets no text, and a null iscore
                // throws.
                switch (bean.iscore) {
                    case "1":
                        tvState.setText("已完成");
                        break;
                    case "2":
                        tvState.setText("已完成");
                        break;
                    case "0":
                        tvState.setText("待评价");
                        break;
                }

                break;
            case "15":
                tvState.setText("已取消");
                break;
            case "16":
                tvState.setText("已申请售后");
                break;
            case "17":
                tvState.setText("售后被驳回");
                break;
            case "18":
                tvState.setText("已同意售后");
                break;
            case "19":
                tvState.setText("超时未退货");
                break;
            case "20":
                tvState.setText("退款已完成");
                break;
            case "21":
                tvState.setText("退货被驳回");
                break;
            case "22":
                tvState.setText("平台已介入");
                break;
        }
    }
}
