/*
 * Fills the custom_message_map layout from a CustomeMapMessageBean. The row shows the title, the
 * address with parenthesised parts removed, and a static map image from the AMap static map REST
 * API, marked and centred at the message's coordinates. Tapping the content frame posts a
 * LocationEvent on the default EventBus. The listener is re-set on each bind, so it always carries
 * the coordinates of the message currently shown.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomeMapMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.LocationEvent;

import org.greenrobot.eventbus.EventBus;

public class CustomeMapMessageHolder extends MessageContentHolder {
    public CustomeMapMessageHolder(View itemView) {
        super(itemView);
        tvAddress = itemView.findViewById(R.id.tvAddress);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    TextView tvAddress, tvTitle;
    RoundedImageView ivIcon;

    @Override
    public int getVariableLayout() {
        return R.layout.custom_message_map;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // These stay empty if msg is not a CustomeMapMessageBean, and the LocationEvent then
        // carries the empty values. LocationEvent's address receives the title, not the address.
        String latt="",lonn="",eventTitle="";
        if (msg instanceof CustomeMapMessageBean) {
            CustomeMapMessageBean customeMapMessageBean = ((CustomeMapMessageBean) msg);
            String detail = customeMapMessageBean.getDetail();
            String lat = customeMapMessageBean.getLat();
            String lon = customeMapMessageBean.getLng();
            String title = customeMapMessageBean.getTitle();
            latt=lat;
            lonn=lon;
            eventTitle=title;
            // strip parenthesised parts from the address
            String substring = detail.replaceAll("\\(.*?\\)","");
            tvAddress.setText(substring);
            tvTitle.setText(title);

            // Both the marker and the centre are given as longitude then latitude, the order this
            // API expects. The image is requested at zoom 10 and a size of 300*150.
            String mapUrl = "https://restapi.amap.com/v3/staticmap?markers=mid,0xFF0000,A:" + lon
                    + "," + lat + "&location=" + lon + "," + lat + "&zoom=10&size=300*150"  +
                    "&key=YOUR_AMAP_KEY";

            // ic_map is shown while the map loads, and it stays when the request fails.
            Glide.with(itemView.getContext()).load(mapUrl)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .error(R.mipmap.ic_map)
                            .placeholder(R.mipmap.ic_map))
                    .into(ivIcon);

        }
        msgContentFrame.setClickable(true);
        String finalLatt = latt;
        String finalLonn = lonn;
        String finalTitle = eventTitle;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new LocationEvent(finalLatt, finalLonn, finalTitle));
            }
        });

    }



}
