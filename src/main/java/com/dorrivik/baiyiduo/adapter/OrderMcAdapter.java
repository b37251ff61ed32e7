/*
 * Turns a list of L_DataListBean order records into RecyclerView rows inflated from item_ordermc,
 * filling in buyer avatar and nickname, product image, name, price, spec, quantity, date, amount
 * paid, an optional shipping line and up to two service tags. The string `status` picks the state
 * text and which of four action buttons appear with what label, while `orderType` picks between a
 * promo badge and the tag row. Every button click passes the row position and the button's current
 * label to the one OnItemClickListener, so the caller dispatches on those label strings.
 * setOnItemClickListener has to be called before any row is tapped.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a single view type, so every row is built from the same layout and onBindViewHolder must
 * reset every view it touches for the recycled holder it gets.
 */
public class OrderMcAdapter extends RecyclerView.Adapter<OrderMcAdapter.MyHolder> {

    private Context context;
    /**
     * Holds the caller's list reference as given, so items the caller adds or removes show up
     * after a notify call on this adapter.
     */
    private List<L_DataListBean> list;
    private List<String> tagList = new ArrayList<>();

    /**
     * Overwritten on every bind, so it only refers to the tag adapter of the most recently bound
     * row; each row's TagFlowLayout keeps its own instance.
     */
    private TagAdapter<String> adapter;
    /**
     * Receives all row and button taps; it is only assigned through setOnItemClickListener.
     */
    private OnItemClickListener onItemClickListener;

    public OrderMcAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_ordermc, parent, false);
        return new MyHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.llKuaidi.setVisibility(View.GONE);
        // The shipping line appears only when orderInfo is non-empty; otherwise the whole llKuaidi
        // container is hidden, not just its text.
        if (StringUtil.isEmpty(list.get(position).orderInfo)) {
            holder.llKuaidi.setVisibility(View.GONE);
        } else {
            holder.llKuaidi.setVisibility(View.VISIBLE);
            holder.tvKuaidi.setText(list.get(position).orderInfo);
        }

        // Only an itype of exactly "2" switches to ic_order_wuliu1; an empty value or any other
        // code, such as "1", keeps the default ic_order_wuliu icon.
        if(StringUtil.isEmpty(list.get(position).itype)) {
            holder.imWuliu.setImageResource(R.mipmap.ic_order_wuliu);
        }else if(list.get(position).itype.equals("2")) {
            holder.imWuliu.setImageResource(R.mipmap.ic_order_wuliu1);
        }else {
            holder.imWuliu.setImageResource(R.mipmap.ic_order_wuliu);
        }

        // The coupon icon shows only for a non-empty value other than "0": "1" shows it, while ""
        // and "0" both hide it.
        if(StringUtil.isEmpty(list.get(position).isUseYHQ)) {
            holder.imQuan.setVisibility(View.GONE);
        }else if(list.get(position).isUseYHQ.equals("0")) {
            holder.imQuan.setVisibility(View.GONE);
        }else {
            holder.imQuan.setVisibility(View.VISIBLE);
        }


        // Both image loads use ic_default as placeholder and error image, so a missing or failing
        // URL still fills the rounded view, and a new load into a recycled view takes the place of
        // the earlier request.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_default)
                        .placeholder(R.mipmap.ic_default))
                .load(list.get(position).uimg)
                .into(holder.riShopIcon);
        // The llShop click handler below compares this displayed text with "用户已注销" to decide
        // whether to open the buyer's page.
        holder.tvShopName.setText(list.get(position).cust.nick);
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_default)
                        .placeholder(R.mipmap.ic_default))
                .load(list.get(position).specImg)
                .into(holder.riIcon);
        holder.tvName.setText(list.get(position).prodName);
        // The price is shown as stored, with only a "¥" prefix and no formatting.
        holder.tvPrice.setText("¥" + list.get(position).price);
        // An empty specName clears the text; otherwise orderType "1" adds a "规格： " prefix, while
        // "2" and "3" show the raw spec on up to two lines.
        if (StringUtil.isEmpty(list.get(position).specName)) {
            holder.tvSku.setText("");
        } else {
            switch (list.get(position).orderType) {
                case "1":
                    holder.tvSku.setText("规格： " + list.get(position).specName);
                    break;
                case "2":
                case "3":
                    holder.tvSku.setMaxLines(2);
                    holder.tvSku.setText(list.get(position).specName);
                    break;
            }
        }
        holder.tvNumber.setText("x" + list.get(position).buyNum);
        holder.tvTime.setText("日期：" + list.get(position).date);
        holder.tvAllPrice.setText("实付款：¥" + list.get(position).dactMoney);

        //标签
        final List<String> info = new ArrayList<>();
        // Caps the tag row at two entries: a list of five services shows only the first two, while
        // a list of one shows just that one.
        if (list.get(position).prodserverInfo.size() > 2) {
            for (int i = 0; i < 2; i++) {
                info.add(list.get(position).prodserverInfo.get(i));
            }
        } else {
            info.addAll(list.get(position).prodserverInfo);
        }

        // Inside getView, `position` is the tag's index in info, not the row position of the
        // enclosing method.
        adapter = new TagAdapter<String>(info) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View root = LayoutInflater.from(context).inflate(R.layout.item_ordertag, parent, false);
                TextView tvTitle = root.findViewById(R.id.tvTitle);
                tvTitle.setText(info.get(position));
                return root;
            }
        };
        holder.tag.setAdapter(adapter);

        // Normal orders ("1") show the service tags; "2" and "3" hide the tags and show the badge
        // "1元购" or "0元送" in tvProductState instead.
        switch (list.get(position).orderType) {
            case "1":
                holder.tvProductState.setVisibility(View.GONE);
                holder.tag.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.tvProductState.setVisibility(View.VISIBLE);
                holder.tvProductState.setText("1元购");
                holder.tag.setVisibility(View.GONE);
                break;
            case "3":
                holder.tvProductState.setVisibility(View.VISIBLE);
                holder.tvProductState.setText("0元送");
                holder.tag.setVisibility(View.GONE);
                break;
        }


        // Each status case sets tvState and all four buttons; INVISIBLE keeps a button's space in
        // the row, so the remaining buttons stay in their usual places. The labels set here are
        // the exact strings the listener later receives.
        switch (list.get(position).status) {

            case "10"://买家待付款
                holder.tvState.setText("买家待付款");
                // An unpaid normal order gets four buttons, including price change in button2;
                // other order types drop that action, hide button1 and move cancel to button2.
                if (list.get(position).orderType.equals("1")) {
                    holder.llButton.setVisibility(View.VISIBLE);
                    holder.tvButton1.setVisibility(View.VISIBLE);
                    holder.tvButton1.setText("取消订单");
                    holder.tvButton2.setVisibility(View.VISIBLE);
                    holder.tvButton2.setText("修改价格");
                    holder.tvButton3.setVisibility(View.VISIBLE);
                    holder.tvButton3.setText("联系付款");
                    holder.tvButton4.setVisibility(View.VISIBLE);
                    holder.tvButton4.setText("详情");
                } else {
                    holder.llButton.setVisibility(View.VISIBLE);
                    holder.tvButton1.setVisibility(View.INVISIBLE);
                    holder.tvButton2.setVisibility(View.VISIBLE);
                    holder.tvButton2.setText("取消订单");
                    holder.tvButton3.setVisibility(View.VISIBLE);
                    holder.tvButton3.setText("联系付款");
                    holder.tvButton4.setVisibility(View.VISIBLE);
                    holder.tvButton4.setText("详情");
                }

                break;
            // Awaiting shipment: only the ship action and details are offered.
            case "11"://待发货

                holder.tvState.setText("待发货");
                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);

                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("发货");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;
            // Awaiting pickup: button3 carries the verification action "核销".
            case "12"://买家待自提
                holder.tvState.setText("买家待自提");
                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("核销");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;
            case "13"://买家待收货

                // Traced cases: faType "1" with empty qdata gives "已发货，待送达" and a "送达" button;
                // faType "1" with non-empty qdata gives "买家待收货" and a "催收货" button. Any other
                // faType shows the same two texts but leaves button3 hidden.
                if (list.get(position).faType.equals("1")) {
                    if (StringUtil.isEmpty(list.get(position).qdata)) {
                        holder.tvState.setText("已发货，待送达");
                        holder.llButton.setVisibility(View.VISIBLE);
                        holder.tvButton1.setVisibility(View.INVISIBLE);
                        holder.tvButton2.setVisibility(View.INVISIBLE);
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("送达");
                        holder.tvButton4.setVisibility(View.VISIBLE);
                        holder.tvButton4.setText("详情");
                    } else {
                        holder.tvState.setText("买家待收货");
                        holder.llButton.setVisibility(View.VISIBLE);
                        holder.tvButton1.setVisibility(View.INVISIBLE);
                        holder.tvButton2.setVisibility(View.INVISIBLE);
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("催收货");
                        holder.tvButton4.setVisibility(View.VISIBLE);
                        holder.tvButton4.setText("详情");
                    }
                } else {

                    if (StringUtil.isEmpty(list.get(position).qdata)) {
                        holder.tvState.setText("已发货，待送达");
                        holder.llButton.setVisibility(View.VISIBLE);
                        holder.tvButton1.setVisibility(View.INVISIBLE);
                        holder.tvButton2.setVisibility(View.INVISIBLE);
                        holder.tvButton3.setVisibility(View.INVISIBLE);
                        holder.tvButton4.setVisibility(View.VISIBLE);
                        holder.tvButton4.setText("详情");
                    } else {
                        holder.tvState.setText("买家待收货");
                        holder.llButton.setVisibility(View.VISIBLE);
                        holder.tvButton1.setVisibility(View.INVISIBLE);
                        holder.tvButton2.setVisibility(View.INVISIBLE);
                        holder.tvButton3.setVisibility(View.INVISIBLE);
                        holder.tvButton3.setText("催收货");
                        holder.tvButton4.setVisibility(View.VISIBLE);
                        holder.tvButton4.setText("详情");
                    }
                }

                break;
            // Completed orders only offer details; the state text depends on refundc first and
            // then on iscore.
            case "14"://交易完成
                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.INVISIBLE);

                // A non-empty refundc takes precedence over the review state; only when it is
                // empty is iscore checked, where empty or "0" means awaiting review and "1" or "2"
                // gives plain "交易完成".
                if (StringUtil.isNoEmpty(list.get(position).refundc)) {
                    holder.tvState.setText("买家售后超时，交易完成");
                } else {
                    if (StringUtil.isEmpty(list.get(position).iscore)) {
                        holder.tvState.setText("交易完成，买家待评价");
                    } else {
                        switch (list.get(position).iscore) {
                            case "0":
                                holder.tvState.setText("交易完成，买家待评价");
                                break;
                            case "1":
                            case "2":
                                holder.tvState.setText("交易完成");
                                break;
                        }
                    }
                }

                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;
            case "15"://已取消
                holder.tvState.setText("订单已取消");
                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("删除订单");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;

            // After-sales request: button2 rejects and button3 agrees, and button4 reads "售后详情",
            // so the listener gets that label here instead of "详情".
            case "16"://买家申请售后
                holder.tvState.setText("买家申请售后");
                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.VISIBLE);
                holder.tvButton2.setText("驳回");
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("同意");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            case "17":
                // With no ptok the text comes from refundType ("1" gives the refund-only wording,
                // anything else the return-and-refund wording); otherwise ptok "0" to "3" each
                // select their own platform or merchant text.
                if (StringUtil.isEmpty(list.get(position).ptok)) {
                    if (list.get(position).refundType.equals("1")) {
                        holder.tvState.setText("驳回退款申请");
                    } else {
                        holder.tvState.setText("驳回退货退款");
                    }
                } else {
                    switch (list.get(position).ptok) {
                        case "0":
                            holder.tvState.setText("商家驳回售后");
                            break;
                        case "1":
                            holder.tvState.setText("平台已调解");
                            break;
                        case "2":
                            holder.tvState.setText("平台同意售后");
                            break;
                        case "3":
                            holder.tvState.setText("平台拒绝售后,交易完成");
                            break;

                    }

                }
                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.INVISIBLE);
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            case "18"://退货退款-同意

                // An empty ptok and every ptok other than "2" share the same text; only "2" adds
                // the platform prefix.
                if (StringUtil.isEmpty(list.get(position).ptok)) {
                    holder.tvState.setText("同意售后，待买家退货");
                } else {
                    switch (list.get(position).ptok) {
                        case "2":
                            holder.tvState.setText("平台同意售后，待买家退货");
                            break;
                        default:
                            holder.tvState.setText("同意售后，待买家退货");
                            break;
                    }
                }

                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.INVISIBLE);
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            // Statuses 19, 21 and 20 below show a fixed or refundType-based text and offer only
            // "售后详情".
            case "19":
                holder.tvState.setText("买家退货超时，交易完成");
                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.INVISIBLE);
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            case "21":
                holder.tvState.setText("驳回退货退款");
                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.INVISIBLE);
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            case "22":
                // Only ptok "1" reads as mediated; every other value reads as platform involved.
                if (list.get(position).ptok.equals("1")) {
                    holder.tvState.setText("平台已调解");
                } else {
                    holder.tvState.setText("平台已介入");
                }

                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.INVISIBLE);
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            case "23":
                // The text is decided by refundStatus "1" first, then by isq; the buttons go by
                // isq alone. Example: refundStatus "1", isq "1" shows "退货已送回" with "驳回" and "同意";
                // refundStatus "0", isq "0" shows "退货——买家已发货" with only "签收".
                if (list.get(position).refundStatus.equals("1")) {
                    holder.tvState.setText("退货已送回");
                } else {
                    if (list.get(position).isq.equals("0")) {
                        holder.tvState.setText("退货——买家已发货");
                    } else {
                        holder.tvState.setText("退货——商家已签收");
                    }
                }
                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.VISIBLE);
                if (list.get(position).isq.equals("1")) {
                    holder.tvButton3.setText("同意");
                    holder.tvButton2.setVisibility(View.VISIBLE);
                    holder.tvButton2.setText("驳回");
                } else {
                    holder.tvButton2.setVisibility(View.INVISIBLE);
                    holder.tvButton3.setText("签收");
                }
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            // An empty refundType is treated like "1" and shows "退款完成"; any other value shows
            // "退货退款完成".
            case "20"://退款已完成
                if(StringUtil.isEmpty(list.get(position).refundType)) {
                    holder.tvState.setText("退款完成");
                }else if(list.get(position).refundType.equals("1")) {
                    holder.tvState.setText("退款完成");
                }else {
                    holder.tvState.setText("退货退款完成");
                }

                holder.llButton.setVisibility(View.VISIBLE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.INVISIBLE);
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
        }


        // The four button handlers are identical except for which button's text they read, so
        // renaming a label in the status switch changes what the listener receives.
        holder.tvButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is the one captured when this row was bound, while the label is
                // read at click time, so it matches whatever the last bind set.
                onItemClickListener.OnItemClickListener(position, holder.tvButton1.getText().toString());
            }
        });

        holder.tvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton2.getText().toString());
            }
        });

        holder.tvButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton3.getText().toString());
            }
        });

        holder.tvButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton4.getText().toString());
            }
        });

        // Tapping the buyer header reports "个人" unless the displayed nickname is the
        // deactivated-user text, in which case it only shows a toast and reports nothing.
        holder.llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvShopName.getText().toString().equals("用户已注销")) {
                    ToastUtil.show("用户已注销");
                    return;
                }
                onItemClickListener.OnItemClickListener(position, "个人");
            }
        });

        // A tap anywhere else on the row sends "详情", the same string as the details button, so
        // both reach the same branch in the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "详情");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so RecyclerView never calls onBindViewHolder for
        // it.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * `type` is a button's display label, or "个人" and "详情" from the header and row taps, so
     * implementations compare against these exact strings.
     */
    public interface OnItemClickListener {

        void OnItemClickListener(int position, String type);
    }

    /**
     * Looks up each child view once when the row is inflated, so binding a recycled row only sets
     * values and does not search the view tree again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TagFlowLayout tag;
        TextView tvButton1;
        TextView tvButton2;
        TextView tvButton3;
        TextView tvButton4;
        LinearLayout llShop;
        RoundedImageView riShopIcon;
        TextView tvShopName;
        TextView tvState;
        RoundedImageView riIcon;
        TextView tvProductState;
        TextView tvName;
        TextView tvSku;
        TextView tvNumber;
        TextView tvTime;
        TextView tvAllPrice;
        LinearLayout llButton;
        TextView tvPrice;
        LinearLayout llKuaidi;
        TextView tvKuaidi;
        ImageView imWuliu;
        ImageView imQuan;


        public MyHolder(View itemView) {
            super(itemView);

            // These casts assume item_ordermc declares each id with the matching view class; a
            // different class there makes the cast fail when the row is created.
            tag = (TagFlowLayout) itemView.findViewById(R.id.tag);
            tvButton1 = (TextView) itemView.findViewById(R.id.tvButton1);
            tvButton2 = (TextView) itemView.findViewById(R.id.tvButton2);
            tvButton3 = (TextView) itemView.findViewById(R.id.tvButton3);
            tvButton4 = (TextView) itemView.findViewById(R.id.tvButton4);
            llShop = (LinearLayout) itemView.findViewById(R.id.llShop);
            riShopIcon = (RoundedImageView) itemView.findViewById(R.id.riShopIcon);
            tvShopName = (TextView) itemView.findViewById(R.id.tvShopName);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            riIcon = (RoundedImageView) itemView.findViewById(R.id.riIcon);
            tvProductState = (TextView) itemView.findViewById(R.id.tvProductState);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvSku = (TextView) itemView.findViewById(R.id.tvSku);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvAllPrice = (TextView) itemView.findViewById(R.id.tvAllPrice);
            llButton = (LinearLayout) itemView.findViewById(R.id.llButton);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            llKuaidi = (LinearLayout) itemView.findViewById(R.id.llKuaidi);
            tvKuaidi = (TextView) itemView.findViewById(R.id.tvKuaidi);
            imWuliu = (ImageView) itemView.findViewById(R.id.imWuliu);
            imQuan = (ImageView) itemView.findViewById(R.id.imQuan);

        }
    }
}
