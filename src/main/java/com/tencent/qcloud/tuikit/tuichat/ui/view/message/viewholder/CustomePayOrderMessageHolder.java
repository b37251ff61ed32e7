/*
 * Fills the custom_message_order_pay layout from a CustomePayOrderMessageBean. The row shows the
 * product name, an icon, the spec and quantity, and a total computed as price times quantity plus
 * shipping minus shop discount. On received messages a buy label is shown, and it is greyed once
 * more than 24 hours have passed since the bean's lastTime. Tapping llAll re-checks that limit at
 * click time. An expired order opens a NormalDialog, and a valid one posts a PayOrderClickEvent
 * with the bean on the default EventBus.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomePayOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.PayOrderClickEvent;

import org.greenrobot.eventbus.EventBus;

public class CustomePayOrderMessageHolder extends MessageContentHolder {

    /**
     * This holds the bean from the latest bind. The llAll listener reads it when clicked, so after
     * the row is rebound the tap acts on the new message.
     */
    CustomePayOrderMessageBean     orderMessageBean;
    public CustomePayOrderMessageHolder(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        tvName = itemView.findViewById(R.id.tvName);
        tvBuy = itemView.findViewById(R.id.tvBuy);
        tvOrderNum = itemView.findViewById(R.id.tvOrderNum);

        llAll = itemView.findViewById(R.id.llAll);
    }


    TextView tvPrice,tvOrderNum, tvName,  tvBuy;
    ImageView ivIcon;
    LinearLayout llAll;

    @Override
    public int getVariableLayout() {
        return R.layout.custom_message_order_pay;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {

        orderMessageBean= (CustomePayOrderMessageBean)msg;
        if (msg instanceof CustomePayOrderMessageBean) {


            orderMessageBean.getProdId();
            String name = orderMessageBean.getProdName();
            String icon = orderMessageBean.getIcon();

            // price * count + shipping - shop discount
            String price =StringUtil.get2Str(""+BigDecimalUtils.subtract(
                    ""+BigDecimalUtils.add(StringUtil.get2Str(""+BigDecimalUtils.multiply(orderMessageBean.getPrice(),""+orderMessageBean.getBuyNum())),orderMessageBean.getYunMoney()),orderMessageBean.getShopDiscount()));
            // Only a trailing ".00" is dropped. For example, "33.00" becomes "33元", while "33.50"
            // stays "33.50元".
            tvPrice.setText(price.replace(".00","")+"元");
            tvName.setText(name)  ;
            // The spec name is followed by two spaces, "*" and the quantity, for example "M  *2".
            tvOrderNum.setText(orderMessageBean.getSpecName()+"  *"+orderMessageBean.getBuyNum());

            GlideUtil.setImag(itemView.getContext(),icon,ivIcon);
        }
        // The active colour is restored on every bind, so a recycled row that was greyed before
        // does not stay grey.
        tvBuy.setTextColor(Color.parseColor("#1FB5A7"));
        if (!msg.isSelf()) {
            tvBuy.setVisibility(View.VISIBLE);
            // The current time is taken in seconds, so lastTime is compared as seconds. The limit
            // is 24 * 3600 = 86400. For example, if lastTime is 90000 seconds before now, 90000 >
            // 86400 and the label turns grey.
            long nowTime = System.currentTimeMillis() / 1000;
            long    last = orderMessageBean.lastTime;

            if ((nowTime - last) > 24 * 3600) {
                //超过24小时，过期
                tvBuy.setTextColor(Color.parseColor("#cccccc"));


            }
        }else {
            // Messages the user sent get no buy label.
            tvBuy.setVisibility(View.GONE);
        }

        msgContentFrame.setClickable(true);
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs again on click because the row may have been bound long before
                // the tap. This check applies to sent and received messages alike.
                long nowTime = System.currentTimeMillis() / 1000;
                long    last = orderMessageBean.lastTime;

                if ((nowTime - last) > 24 * 3600) {
                    //超过24小时，过期
                    tvBuy.setTextColor(Color.parseColor("#cccccc"));
                    // The dialog says the payment order is valid for 24 hours and has expired.
                    new NormalDialog(view.getContext(),"温馨提示","商家付款单24小时内有效，现已过期!","确定","",true).show();
                }else {
                      // The bean is passed as is, so the receiver gets the whole order rather than
                      // a single id.
                      EventBus.getDefault().post(new PayOrderClickEvent(orderMessageBean));
                }
            }
        });

    }




}
