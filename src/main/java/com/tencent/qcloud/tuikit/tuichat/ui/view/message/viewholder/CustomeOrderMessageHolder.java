/*
 * Fills the custom_message_order layout from a CustomeOrderMessageBean. The row shows the order
 * number, an icon, an optional product name, a sku or parameter line, the order state, and a title
 * that says whether the viewer sold or bought the order. Every view whose visibility can change is
 * set explicitly in each branch, so a recycled row does not keep a hidden or shown state from
 * another message. Tapping the content frame posts an OrderMessageClickEvent with isSale, the
 * order id and the order type on the default EventBus. For any other message type these values
 * stay "", "" and null.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomeOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.OrderMessageClickEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomeOrderMessageHolder extends MessageContentHolder {
    public CustomeOrderMessageHolder(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvPrice = itemView.findViewById(R.id.tvPrice);

        tvOrderNum = itemView.findViewById(R.id.tvOrderNum);

        tvTitle = itemView.findViewById(R.id.tvTitle);
        viLine = itemView.findViewById(R.id.viLine);

        tvName = itemView.findViewById(R.id.tvName);
        tvSku = itemView.findViewById(R.id.tvSku);
        tvOrderState = itemView.findViewById(R.id.tvOrderState);

    }

    TextView tvPrice, tvOrderNum, tvName, tvSku, tvOrderState, tvTitle;
    ImageView ivIcon;
    View viLine;

    @Override
    public int getVariableLayout() {
        return R.layout.custom_message_order;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        new ArrayList<>();
        String id = "",eventIsSale="";
        // Unlike the other two values, this stays null rather than empty when msg is another
        // message type.
        String orderType = null;
        if (msg instanceof CustomeOrderMessageBean) {
            CustomeOrderMessageBean orderMessageBean = (CustomeOrderMessageBean) msg;

            String isSale = orderMessageBean.getIsSale();
            id = orderMessageBean.getOrderId();

            String orderNo = orderMessageBean.getOrderNo();
            String orderIcon = orderMessageBean.getOrderIcon();
            orderType = orderMessageBean.getOrderType();
            orderMessageBean.getisLishi();
            String skuText = orderMessageBean.getisSku();
            String name = orderMessageBean.getisProguctName();
            String orderState = orderMessageBean.getorderState();
            List<String> info2 = orderMessageBean.getParamsList();

            tvOrderNum.setText("订单号：" + orderNo);
            eventIsSale=isSale;
            GlideUtil.setImag(itemView.getContext(), orderIcon, ivIcon);
            // Non-empty sku text takes precedence over the parameter list.
            if (StringUtil.isNoEmpty(skuText)) {
                tvSku.setText("已选：" + skuText);
                tvSku.setVisibility(View.VISIBLE);
            } else {
                if (ListUtil.isNoEmpty(info2)) {
                    tvSku.setVisibility(View.VISIBLE);
                    String paramsText = "";
                    // Each parameter is followed by one space. For example, ["红色", "L"] gives "红色
                    // L ".
                    for (int i = 0; i < info2.size(); i++) {
                        paramsText = paramsText + info2.get(i) + " ";
                    }
                    tvSku.setText(paramsText);
                } else {
                    // With neither sku text nor parameters, the line is hidden instead of left
                    // blank.
                    tvSku.setVisibility(View.GONE);
                }
            }


            if (StringUtil.isNoEmpty(name)) {
                tvName.setText(name);
                tvName.setVisibility(View.VISIBLE);
            } else {
                // An empty name hides the name line.
                tvName.setVisibility(View.GONE);
            }
            tvOrderState.setText(orderState);

            // These two views are made visible again on every bind.
            tvTitle.setVisibility(View.VISIBLE);
            viLine.setVisibility(View.VISIBLE);
            // The title follows the viewer's side of the deal. When isSale is "1", the sender sees
            // "我卖出的" and the receiver sees "我买到的". Any other value swaps the two labels.
            if (isSale.equals("1")) {
                if (msg.isSelf()) {
                    tvTitle.setText("我卖出的");
                } else {
                    tvTitle.setText("我买到的");
                }
            } else {
                if (msg.isSelf()) {
                    tvTitle.setText("我买到的");
                } else {
                    tvTitle.setText("我卖出的");
                }

            }

        }

        msgContentFrame.setClickable(true);
        // Local copies are needed because eventIsSale, id and orderType are reassigned above, and
        // the listener can only capture effectively final variables.
        String finalIsSale = eventIsSale;
        String finalId = id;
        String finalOrderType = orderType;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OrderMessageClickEvent(finalIsSale, finalId, finalOrderType));
            }
        });

    }
}
