/*
 * Turns a location card from an IM custom message into its latitude, longitude, detail and title,
 * and sets the extra text to the title. Replies quote the card through CustomLinkReplyQuoteBean,
 * and its display string is a fixed label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.HashMap;

/**
 * 自定义面板-位置消息
 */
public class CustomeMapMessageBean extends TUIMessageBean {

    public String businessID = "BYD_MAP_DETAIL";

    private String lat;
    private String lng;
    private String detail;
    private String title;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String content = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Coordinates are read as strings, so the payload must carry them as JSON strings:
            // Gson turns a JSON number into a Double, which would not pass the String cast. Empty
            // data makes fromJson return null, which leaves every field unchanged.
            HashMap msg = new Gson().fromJson(content, HashMap.class);
            if (msg != null) {
                lat = (String) msg.get("lat");
                lng = (String) msg.get("lng");
                detail = (String) msg.get("detail");
                title = (String) msg.get("title");
            }
        } catch (JsonSyntaxException e) {

        }
        // Set whether or not parsing worked, so it may be null.
        setExtra(title);
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomLinkReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        return "【位置】";
    }
}
