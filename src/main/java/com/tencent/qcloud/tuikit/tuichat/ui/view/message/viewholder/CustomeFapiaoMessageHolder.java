/*
 * Fills the custom_message_fapiao layout from a CustomFapiaoMessageBean and wires two click
 * targets that post FapiaoEvent on the default EventBus. The constructor looks up the views once,
 * and layoutVariableViews refills them and re-sets both listeners on every bind, so a recycled row
 * never keeps another message's text or ids. A tap on the whole content frame sends the fapiao id,
 * with "0" as the second argument. A tap on llOrder sends the order id with "1", so the receiver
 * can tell the two targets apart. If msg is another message type, the views keep their old content
 * and both events carry empty ids.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFapiaoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.FapiaoEvent;

import org.greenrobot.eventbus.EventBus;

public class CustomeFapiaoMessageHolder extends MessageContentHolder {

    public CustomeFapiaoMessageHolder(View itemView) {
        super(itemView);
        tvOrder = itemView.findViewById(R.id.tvOrder);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvName = itemView.findViewById(R.id.tvName);
        tvSku = itemView.findViewById(R.id.tvSku);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        tvLeixing = itemView.findViewById(R.id.tvLeixing);
        tvTaitou = itemView.findViewById(R.id.tvTaitou);
        viLine = itemView.findViewById(R.id.viLine);
        tvChakan = itemView.findViewById(R.id.tvChakan);
        llOrder = itemView.findViewById(R.id.llOrder);

    }


    /**
     * These are assigned once in the constructor and reused for every message the recycled row
     * shows.
     */
    TextView tvOrder, tvName, tvSku, tvPrice, tvLeixing, tvTaitou, tvChakan;
    RoundedImageView ivIcon;
    View viLine;
    LinearLayout llOrder;


    @Override
    public int getVariableLayout() {
        return R.layout.custom_message_fapiao;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // The empty defaults are what the listeners post when msg is not a
        // CustomFapiaoMessageBean.
        String orderId = "",fapiaoId="";
        if (msg instanceof CustomFapiaoMessageBean) {
            CustomFapiaoMessageBean customFapiaoMessageBean = ((CustomFapiaoMessageBean) msg);
            orderId = customFapiaoMessageBean.getOrderId();
            fapiaoId=customFapiaoMessageBean.getFapiaoId();
            // ic_default is shown while the icon loads, and it stays when the load fails.
            Glide.with(itemView.getContext())
                    .load(customFapiaoMessageBean.getIcon())
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .error(R.mipmap.ic_default)
                            .placeholder(R.mipmap.ic_default))
                    .into(ivIcon);
            tvOrder.setText("订单编号：" +customFapiaoMessageBean .getOrderNo());

            tvName.setText(customFapiaoMessageBean .getIsProguctName());
            tvSku.setText(customFapiaoMessageBean .getIsSku());
            // Only the value "1" selects "个人". Every other value selects "单位".
            if(customFapiaoMessageBean.getFapiaoType().equals("1")){
                tvLeixing.setText("个人");
            }else {
                tvLeixing.setText("单位");
            }
            tvPrice.setText("¥" +customFapiaoMessageBean .getMoney());
            tvTaitou.setText(customFapiaoMessageBean.getFapiaoTaiTou());
        }
        msgContentFrame.setClickable(true);
        // A new local is needed because the anonymous listener can only capture effectively final
        // variables, and fapiaoId is reassigned above.
        String finalFapiaoId = fapiaoId;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument is "1" when the current user sent the message and empty
                // otherwise.
                if (msg.isSelf()) {
                    EventBus.getDefault().post(new FapiaoEvent("1", "0", finalFapiaoId));
                } else {
                    EventBus.getDefault().post(new FapiaoEvent("", "0", finalFapiaoId));
                }
            }
        });

        String finalOrderId = orderId;
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tap always sends "1" as the first argument, whoever sent the message.
                EventBus.getDefault().post(new FapiaoEvent("1", "1", finalOrderId));
            }
        });

    }
}
