/*
 * Renders each order entry of a list into an item_order row for a RecyclerView and turns taps on
 * that row into callbacks. onCreateViewHolder inflates the row and MyHolder caches its views.
 * onBindViewHolder then fills shop, product, price and service tags from the L_DataListBean at
 * that position. It also picks the status text and the labels and visibility of the action buttons
 * from the status code, combined with string fields such as isRefund, iscore, ptok and refundType.
 * Each tap is reported through the one OnItemClickListener set by setOnItemClickListener, carrying
 * the row position and the tapped label.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyHolder> {
    private Context context;
    /**
     * Backing data, stored as the same reference the caller passed; getItemCount reads its size on
     * each call, so changes the caller makes to this list show up once the adapter is notified.
     */
    private List<L_DataListBean> list;
    /**
     * Holds only the TagAdapter built by the latest bind; each bind replaces it with a new one, so
     * it keeps no per-row state.
     */
    private TagAdapter<String> adapter;
    /**
     * Every handler below calls this without a null check, so it has to be set through
     * setOnItemClickListener before any row can be tapped.
     */
    private OnItemClickListener onItemClickListener;//声明接口对象

    public OrderAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself, while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Both strips are hidden first because holders are reused: a row that showed the review or
        // courier strip would otherwise keep it when bound to another order.
        holder.llPingjia.setVisibility(View.GONE);
        holder.llKuaidi.setVisibility(View.GONE);
        // The quick-review strip appears only for status 14 or 19 with iscore "0". For example,
        // status 19 with iscore "0" shows the strip and hides the courier line even when orderInfo
        // has text. Any other combination shows the courier line only when orderInfo is not empty.
        // status is dereferenced here, so it has to be non-null.
        if ((list.get(position).status.equals("14") || list.get(position).status.equals("19")) && "0".equals(list.get(position).iscore)) {
            holder.llPingjia.setVisibility(View.VISIBLE);
            holder.llKuaidi.setVisibility(View.GONE);
        } else {
            if (StringUtil.isEmpty(list.get(position).orderInfo)) {
                holder.llKuaidi.setVisibility(View.GONE);
            } else {
                holder.llKuaidi.setVisibility(View.VISIBLE);
                holder.tvKuaidi.setText(list.get(position).orderInfo);
            }
        }
        // itype "2" selects the alternate logistics icon; an empty or any other itype falls back
        // to the default icon.
        if (StringUtil.isEmpty(list.get(position).itype)) {
            holder.imWuliu.setImageResource(R.mipmap.ic_order_wuliu);
        } else {
            if (list.get(position).itype.equals("2")) {
                holder.imWuliu.setImageResource(R.mipmap.ic_order_wuliu1);
            } else {
                holder.imWuliu.setImageResource(R.mipmap.ic_order_wuliu);
            }
        }
        // The coupon mark shows only for a non-empty isUseYHQ other than "0".
        if (StringUtil.isEmpty(list.get(position).isUseYHQ)) {
            holder.imQuan.setVisibility(View.GONE);
        } else {
            if (list.get(position).isUseYHQ.equals("0")) {
                holder.imQuan.setVisibility(View.GONE);
            } else {
                holder.imQuan.setVisibility(View.VISIBLE);
            }
        }

        // ic_head serves both as the placeholder while loading and as the error image, so a
        // missing or failing shopImg still leaves an avatar in the row.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head)).load(list.get(position).shopImg).into(holder.riShopIcon)
        ;
        holder.tvShopName.setText(list.get(position).shopName);
        // The product image follows the same pattern with ic_default as both placeholder and error
        // image.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)).load(list.get(position).specImg).into(holder.riIcon)
        ;
        holder.tvName.setText(list.get(position).prodName);
        // The price string is shown as received after a ¥ sign, with no number formatting: price
        // "9.9" appears as "¥9.9".
        holder.tvPrice.setText("¥" + list.get(position).price);
        if (StringUtil.isEmpty(list.get(position).specName)) {
            holder.tvSku.setText("");
        } else {
            // orderType decides the spec line. "1" prefixes a label, while "2" and "3" show the
            // raw spec in up to two lines. Any other orderType leaves the text from the holder's
            // previous binding. setMaxLines(2) is not reset for type "1" rows, so a reused holder
            // keeps that limit.
            switch (list.get(position).orderType) {
                case "1":
                    holder.tvSku.setText("规格：" + list.get(position).specName);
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
        holder.tvAllPrice.setText("实付款：¥" + list.get(position).dactMoney + "");

        // 最多显示两个服务标签
        List<String> info = new ArrayList<>();
        // Only the first two service names are copied: five entries give a list of two, two or
        // fewer are copied whole, and a null list leaves the tags empty.
        if (list.get(position).prodserverInfo != null) {
            if (list.get(position).prodserverInfo.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    info.add(list.get(position).prodserverInfo.get(i));
                }
            } else {
                info.addAll(list.get(position).prodserverInfo);
            }
        }

        // A new TagAdapter is built per bind over the trimmed copy. Inside getView, position is
        // the tag index within info and shadows the row position.
        adapter = new TagAdapter<String>(info) {

            @Override
            public View getView(FlowLayout parent, int position, String t) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_ordertag, parent, false);
                TextView textView = view.findViewById(R.id.tvTitle);
                textView.setText(info.get(position));
                return view;
            }
        };
        holder.tag.setAdapter(adapter);

        // Service tags show only for normal orders ("1"). The one-yuan type ("2") and the free
        // type ("3") hide them and show a badge instead. Any other orderType changes neither view.
        switch (list.get(position).orderType) {
            case "1"://正常订单
                holder.tvProductState.setVisibility(View.GONE);
                holder.tag.setVisibility(View.VISIBLE);
                break;
            case "2"://1元购
                holder.tvProductState.setVisibility(View.VISIBLE);
                holder.tvProductState.setText("1元购");
                holder.tag.setVisibility(View.GONE);
                break;
            case "3"://0元活动
                holder.tvProductState.setVisibility(View.VISIBLE);
                holder.tvProductState.setText("0元送");
                holder.tag.setVisibility(View.GONE);
                break;
        }
        // tvButton5 is hidden here and made visible again only by statuses 14 and 19 below, so
        // reused rows do not keep it.
        holder.tvButton5.setVisibility(View.GONE);
        // Maps status codes 10 to 23 to the state text and the action buttons. The labels set here
        // are exactly the strings the click handlers later pass to the listener. A status not
        // listed leaves tvState and the buttons as the holder last had them.
        switch (list.get(position).status) {
            // Awaiting payment: cancel and pay are offered, while tvButton1 stays INVISIBLE and so
            // still takes its space in the layout.
            case "10":
                holder.tvState.setText("待付款");
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.VISIBLE);
                holder.tvButton2.setText("取消订单");
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("立即付款");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;
            // Awaiting shipment: after-sales appears only when isRefund is not "0", but the
            // shipping reminder in tvButton3 is always offered.
            case "11":
                holder.tvState.setText("商家待发货");
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                if (list.get(position).isRefund.equals("0")) {
                    holder.tvButton2.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvButton2.setVisibility(View.VISIBLE);
                    holder.tvButton2.setText("申请售后");
                }
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("催发货");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;
            // Shipped. An empty qdata gives the in-transit text, with after-sales as the only
            // possible action in tvButton3. A non-empty qdata moves after-sales to tvButton2 and
            // puts confirm-receipt in tvButton3. tvButton1 gets the extend-receipt label but stays
            // GONE in both cases.
            case "13":
                if (StringUtil.isEmpty(list.get(position).qdata)) {
                    holder.tvState.setText("商家已发货，待送达");
                    holder.tvButton2.setVisibility(View.INVISIBLE);
                    if (list.get(position).isRefund.equals("0")) {
                        holder.tvButton3.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("申请售后");
                    }
                } else {
                    holder.tvState.setText("待收货");
                    if (list.get(position).isRefund.equals("0")) {
                        holder.tvButton2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tvButton2.setVisibility(View.VISIBLE);
                        holder.tvButton2.setText("申请售后");
                    }
                    holder.tvButton3.setVisibility(View.VISIBLE);
                    holder.tvButton3.setText("确认收货");
                }
                holder.tvButton.setVisibility(View.INVISIBLE);
                holder.tvButton1.setVisibility(View.GONE);
                holder.tvButton1.setText("延长收货");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;
            // Awaiting self-pickup: tvButton3 always offers the pickup code, and after-sales is
            // added in tvButton2 unless isRefund is "0".
            case "12":
                holder.tvState.setText("待自提");
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                if (list.get(position).isRefund.equals("0")) {
                    holder.tvButton2.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvButton2.setVisibility(View.VISIBLE);
                    holder.tvButton2.setText("申请售后");
                }
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("自提码");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;
            // Completed order. A non-empty refundc picks the after-sales timeout text, and
            // tvButton3 then follows iscore alone: "0" review, "1" follow-up review, "2" hidden.
            // Otherwise iscore drives the text and isRefund decides the layout. With "0", only
            // tvButton3 carries the review label. With any other value, the review label moves to
            // tvButton2 and tvButton3 offers after-sales.
            case "14":
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.GONE);
                holder.tvButton5.setVisibility(View.VISIBLE);
                if (StringUtil.isNoEmpty(list.get(position).refundc)) {
                    holder.tvState.setText("买家售后超时，交易完成");
                    holder.tvButton3.setVisibility(View.VISIBLE);
                    switch (list.get(position).iscore) {
                        case "0":
                            holder.tvButton3.setText("评价");
                            break;
                        case "1":
                            holder.tvButton3.setText("追评");
                            break;
                        case "2":
                            holder.tvButton3.setVisibility(View.INVISIBLE);
                            break;
                    }
                } else if (StringUtil.isEmpty(list.get(position).iscore)) {
                    holder.tvState.setText("交易完成，待评价");
                    if (list.get(position).isRefund.equals("0")) {
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("评价");
                    } else {
                        holder.tvButton1.setVisibility(View.GONE);
                        holder.tvButton2.setVisibility(View.VISIBLE);
                        holder.tvButton2.setText("评价");
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("申请售后");
                    }
                } else {
                    switch (list.get(position).iscore) {
                        case "0":
                            holder.tvState.setText("交易完成，待评价");
                            if (list.get(position).isRefund.equals("0")) {
                                holder.tvButton3.setVisibility(View.VISIBLE);
                                holder.tvButton3.setText("评价");
                            } else {
                                holder.tvButton1.setVisibility(View.GONE);
                                holder.tvButton2.setVisibility(View.VISIBLE);
                                holder.tvButton2.setText("评价");
                                holder.tvButton3.setVisibility(View.VISIBLE);
                                holder.tvButton3.setText("申请售后");
                            }
                            break;
                        case "1":
                            holder.tvState.setText("已完成");
                            if (list.get(position).isRefund.equals("0")) {
                                holder.tvButton3.setVisibility(View.VISIBLE);
                                holder.tvButton3.setText("追评");
                            } else {
                                holder.tvButton1.setVisibility(View.GONE);
                                holder.tvButton2.setVisibility(View.VISIBLE);
                                holder.tvButton2.setText("追评");
                                holder.tvButton3.setVisibility(View.VISIBLE);
                                holder.tvButton3.setText("申请售后");
                            }
                            break;
                        // Already reviewed: only the after-sales button can remain, and only when
                        // isRefund is not "0".
                        case "2":
                            holder.tvState.setText("已完成");
                            if (list.get(position).isRefund.equals("0")) {
                                holder.tvButton3.setVisibility(View.INVISIBLE);
                            } else {
                                holder.tvButton3.setVisibility(View.VISIBLE);
                                holder.tvButton3.setText("申请售后");
                            }
                            break;
                    }
                }
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;
            // Cancelled orders offer deletion, plus re-buying for orderType "1" and "2" or
            // re-claiming for the free type "3".
            case "15":
                holder.tvState.setText("订单已取消");
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.VISIBLE);
                holder.tvButton2.setText("删除订单");
                holder.tvButton3.setVisibility(View.VISIBLE);
                switch (list.get(position).orderType) {
                    case "1":
                    case "2":
                        holder.tvButton3.setText("重新购买");
                        break;
                    case "3":
                        holder.tvButton3.setText("重新领取");
                        break;
                }
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("详情");
                break;
            // After-sales requested: the only actions are undoing the request and opening
            // after-sales details.
            case "16":
                holder.tvState.setText("已申请售后");
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("撤销售后");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            // After-sales refused. ptok "3" marks the platform's refusal and offers review buttons
            // chosen by iscore, as in status 14. Any other ptok shows a rejection text chosen by
            // refundType ("1" refund, "2" return and refund). When isRefund is not "0", undo and
            // platform intervention shift one button to the left so that tvButton3 can offer a new
            // after-sales request. ptok is dereferenced here, so it must be non-null for this
            // status.
            case "17":
                if (list.get(position).ptok.equals("3")) {
                    holder.tvState.setText("平台拒绝售后");
                    holder.tvButton.setVisibility(View.GONE);
                    holder.tvButton1.setVisibility(View.INVISIBLE);
                    holder.tvButton2.setVisibility(View.INVISIBLE);
                    holder.tvButton3.setVisibility(View.VISIBLE);
                    switch (list.get(position).iscore) {
                        case "0":
                            holder.tvButton3.setText("评价");
                            break;
                        case "1":
                            holder.tvButton3.setText("追评");
                            break;
                        case "2":
                            holder.tvButton3.setVisibility(View.INVISIBLE);
                            break;
                    }
                    holder.tvButton4.setVisibility(View.VISIBLE);
                    holder.tvButton4.setText("详情");
                } else {
                    switch (list.get(position).refundType) {
                        case "1":
                            holder.tvState.setText("退款被驳回");
                            break;
                        case "2":
                            holder.tvState.setText("退货退款被驳回");
                            break;
                    }
                    holder.tvButton.setVisibility(View.GONE);
                    if (list.get(position).isRefund.equals("0")) {
                        holder.tvButton1.setVisibility(View.INVISIBLE);
                        holder.tvButton2.setVisibility(View.VISIBLE);
                        holder.tvButton2.setText("撤销售后");
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("平台介入");
                    } else {
                        holder.tvButton1.setVisibility(View.VISIBLE);
                        holder.tvButton1.setText("撤销售后");
                        holder.tvButton2.setVisibility(View.VISIBLE);
                        holder.tvButton2.setText("平台介入");
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("再次售后");
                    }
                    holder.tvButton4.setVisibility(View.VISIBLE);
                    holder.tvButton4.setText("售后详情");
                }
                break;
            // ptok "2" marks approval by the platform; an empty or any other ptok shows the
            // merchant-approval text.
            case "18":
                if (StringUtil.isEmpty(list.get(position).ptok)) {
                    holder.tvState.setText("同意售后，待买家退货");
                } else {
                    if (list.get(position).ptok.equals("2")) {
                        holder.tvState.setText("平台同意售后，待买家退货");
                    } else {
                        holder.tvState.setText("同意售后，待买家退货");
                    }
                }
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.VISIBLE);
                holder.tvButton2.setText("撤销售后");
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("去处理");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            // Return timed out. With isRefund "0", tvButton3 follows iscore as in status 14;
            // otherwise it offers a new after-sales request.
            case "19":
                holder.tvState.setText("买家退货超时，交易完成");
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.GONE);
                holder.tvButton5.setVisibility(View.VISIBLE);
                if (list.get(position).isRefund.equals("0")) {
                    holder.tvButton3.setVisibility(View.VISIBLE);
                    switch (list.get(position).iscore) {
                        case "0":
                            holder.tvButton3.setText("评价");
                            break;
                        case "1":
                            holder.tvButton3.setText("追评");
                            break;
                        case "2":
                            holder.tvButton3.setVisibility(View.INVISIBLE);
                            break;
                    }
                } else {
                    holder.tvButton3.setVisibility(View.VISIBLE);
                    holder.tvButton3.setText("再次售后");
                }
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            // refundType "1" and "2" choose between refund and return-and-refund success. An empty
            // refundType falls back to the plain refund text, while any other non-empty value
            // leaves tvState unchanged.
            case "20":
                if (!StringUtil.isEmpty(list.get(position).refundType)) {
                    switch (list.get(position).refundType) {
                        case "1":
                            holder.tvState.setText("退款成功");
                            break;
                        case "2":
                            holder.tvState.setText("退货退款成功");
                            break;
                    }
                } else {
                    holder.tvState.setText("退款成功");
                }
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.INVISIBLE);
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            // Uses the same button layout as the non-"3" ptok branch of status 17, chosen by
            // isRefund in the same way.
            case "21":
                holder.tvState.setText("退货退款被驳回");
                holder.tvButton.setVisibility(View.GONE);
                if (list.get(position).isRefund.equals("0")) {
                    holder.tvButton1.setVisibility(View.INVISIBLE);
                    holder.tvButton2.setVisibility(View.VISIBLE);
                    holder.tvButton2.setText("撤销售后");
                    holder.tvButton3.setVisibility(View.VISIBLE);
                    holder.tvButton3.setText("平台介入");
                } else {
                    holder.tvButton1.setVisibility(View.VISIBLE);
                    holder.tvButton1.setText("撤销售后");
                    holder.tvButton2.setVisibility(View.VISIBLE);
                    holder.tvButton2.setText("平台介入");
                    holder.tvButton3.setVisibility(View.VISIBLE);
                    holder.tvButton3.setText("再次售后");
                }
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            // Platform involvement. ptok "1" means mediation is finished: isRefund "0" then leaves
            // no action, and any other value offers a new request. For any other ptok, tvButton3
            // offers to undo the request whatever isRefund is.
            case "22":
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                if (list.get(position).isRefund.equals("0")) {
                    if (list.get(position).ptok.equals("1")) {
                        holder.tvState.setText("平台已调解");
                        holder.tvButton3.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tvState.setText("平台已介入");
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("撤销售后");
                    }
                } else {
                    if (list.get(position).ptok.equals("1")) {
                        holder.tvState.setText("平台已调解");
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("再次售后");
                    } else {
                        holder.tvState.setText("平台已介入");
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("撤销售后");
                    }
                }
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
            // refundStatus "1" means the returned goods came back. Otherwise, isq "0" shows that
            // the buyer has shipped the return, and any other isq that the merchant has signed for
            // it.
            case "23":
                if (list.get(position).refundStatus.equals("1")) {
                    holder.tvState.setText("退货已送回");
                } else {
                    if (list.get(position).isq.equals("0")) {
                        holder.tvState.setText("退货——买家已发货");
                    } else {
                        holder.tvState.setText("退货——商家已签收");
                    }
                }
                holder.tvButton.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.INVISIBLE);
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("售后详情");
                break;
        }
        // Listeners are set again on every bind and capture this bind's position, so each tap
        // reports the row index the holder was last bound to. When the state text reads "已发货",
        // tvButton1 shows a notice that after-sales must wait for delivery and makes no callback.
        holder.tvButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tvState.getText().toString().equals("已发货")) {
                    NormalDialog normalDialog = new NormalDialog(context, "温馨提示", "商家已发货，请货品送达后再申请售后！", "确定", "取消", true);
                    // Both dialog buttons do nothing; the dialog only informs.
                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {
                        }

                        @Override
                        public void OnRightClick() {

                        }
                    });
                    normalDialog.show();
                } else {
                    onItemClickListener.OnItemClickListener(position, holder.tvButton1.getText().toString());
                }
            }
        });
        // Each action button reports its current label, so one button means different actions per
        // status. For example, tapping tvButton3 on a status "10" row sends (position, "立即付款").
        holder.tvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton2.getText().toString());
            }
        });
        holder.tvButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton3.getText().toString());
            }
        });
        holder.tvButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton4.getText().toString());
            }
        });
        holder.tvButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton5.getText().toString());
            }
        });
        // Tapping the review strip counts as a full five-star rating and uses the three-argument
        // callback.
        holder.llPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, "评价", "5");
            }
        });
        // The old listener is removed before the reset to 0. Otherwise setRating on a reused
        // holder could fire the previous row's listener and report a rating the user never gave.
        holder.star.setOnRatingBarChangeListener(null);
        holder.star.setRating(0);
        holder.star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // BigDecimal gives the float's exact decimal, so 4.0f is sent as "4" and 3.5f as
                // "3.5". fromUser is not checked, so any change made after this listener is
                // attached reaches the host.
                BigDecimal ratingValue = new BigDecimal(rating);
                onItemClickListener.OnItemClickListener(position, "评价", ratingValue.toString());
            }
        });
        holder.llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A deregistered shop is recognised only by its displayed name; in that case a
                // toast replaces the shop callback.
                if (holder.tvShopName.getText().toString().equals("用户已注销")) {
                    ToastUtil.show("用户已注销");
                    return;
                }
                onItemClickListener.OnItemClickListener(position, "店铺");
            }
        });
        // A tap anywhere else on the row reports "详情", the same label tvButton4 carries in most
        // statuses.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, "详情");
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Looks up every view once per inflated row, so that binding only sets values.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TagFlowLayout tag;

        RoundedImageView riShopIcon;

        LinearLayout llButton;
        LinearLayout llPingjia;

        RoundedImageView riIcon;

        LinearLayout llShop;
        LinearLayout llKuaidi;
        TextView tvShopName, tvState, tvProductState;
        TextView tvName, tvPrice, tvSku, tvNumber;
        /**
         * Set to GONE or INVISIBLE by every listed status and given no click listener.
         */
        TextView tvButton;
        TextView tvButton1;
        TextView tvButton2;
        TextView tvButton3;
        TextView tvButton4;
        /**
         * Made visible only for statuses 14 and 19. Its text is never set here, so the label
         * passed on tap is whatever the layout gives it.
         */
        TextView tvButton5;
        TextView tvTime, tvAllPrice, tvKuaidi;
        /**
         * Rating changes are reported as decimal strings through the three-argument callback.
         */
        RatingBar star;
        ImageView imWuliu;
        ImageView imQuan;

        public MyHolder(View itemView) {
            super(itemView);
            tag = (TagFlowLayout) itemView.findViewById(R.id.tag);
            tvButton1 = (TextView) itemView.findViewById(R.id.tvButton1);
            tvButton2 = (TextView) itemView.findViewById(R.id.tvButton2);
            tvButton3 = (TextView) itemView.findViewById(R.id.tvButton3);
            tvButton4 = (TextView) itemView.findViewById(R.id.tvButton4);
            tvButton5 = (TextView) itemView.findViewById(R.id.tvButton5);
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
            tvButton = (TextView) itemView.findViewById(R.id.tvButton);
            llPingjia = (LinearLayout) itemView.findViewById(R.id.llPingjia);
            llKuaidi = (LinearLayout) itemView.findViewById(R.id.llKuaidi);
            tvKuaidi = (TextView) itemView.findViewById(R.id.tvKuaidi);
            star = (RatingBar) itemView.findViewById(R.id.star);
            imWuliu = (ImageView) itemView.findViewById(R.id.imWuliu);
            imQuan = (ImageView) itemView.findViewById(R.id.imQuan);

        }
    }

    /**
     * 设置点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener; the single listener serves every row.
        this.onItemClickListener = onItemClickListener;
    }

    //声明接口
    public interface OnItemClickListener {
        /**
         * Receives the row position and either the tapped button's label or a fixed word such as
         * "店铺" or "详情".
         */
        void OnItemClickListener(int position, String content);

        /**
         * Used only for ratings: content is "评价", and rating is "5" from the review strip or the
         * RatingBar value as a decimal string.
         */
        void OnItemClickListener(int position, String content, String rating);
    }
}
