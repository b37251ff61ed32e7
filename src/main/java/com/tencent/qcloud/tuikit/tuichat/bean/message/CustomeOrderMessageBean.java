/*
 * Parses a received custom IM message that describes an order into a chat message bean.
 * onProcessMessage reads the custom element's bytes as JSON, fills ten string fields and a
 * parameter list from the map, and passes the order number to setExtra. Accessors then expose the
 * fields, and the overrides give the quote bean class and a fixed order label. Until
 * onProcessMessage runs, every field except businessID is null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义面板-订单消息
 */
public class CustomeOrderMessageBean extends TUIMessageBean {

    /**
     * Public and mutable rather than a constant. getBusinessID and setBusinessID read and replace
     * this per-instance value.
     */
    public String businessID = "BYD_Order_DETAIL";

    private String orderId;
    private String isSale;
    private String orderNo;
    private String orderIcon;
    private String orderStatus;
    private String orderType;
    private String isLishi;
    private String isProguctName;
    private String isSku;
    private String orderState;
    private List<String> paramsList;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform default charset.
        String content = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // An empty payload makes Gson return null, hence the check, and a missing key yields
            // null for its field. Values must be JSON strings: a number would arrive as a Double
            // and fail the cast with a ClassCastException that is not caught.
            HashMap msg = new Gson().fromJson(content, HashMap.class);
            if (msg != null) {
                orderId = (String) msg.get("orderId");
                isSale = (String) msg.get("isSale");
                orderNo = (String) msg.get("orderNo");
                orderIcon = (String) msg.get("orderIcon");
                orderStatus = (String) msg.get("orderStatus");
                orderType = (String) msg.get("orderType");
                isLishi = (String) msg.get("isLishi");
                isProguctName = (String) msg.get("isProguctName");
                isSku = (String) msg.get("isSku");
                orderState = (String) msg.get("orderState");
                // This cast is unchecked. Gson builds the list from whatever the JSON array holds,
                // so a non-string element fails only when a caller reads it as a String.
                paramsList = (List<String>) msg.get("paramsList");
            }
        } catch (JsonSyntaxException e) {

        }
        // Called whether or not parsing succeeded, so after malformed JSON it receives the order
        // number as it stood before, which is null on a fresh bean.
        setExtra(orderNo);
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderIcon() {
        return orderIcon;
    }

    public void setOrderIcon(String orderIcon) {
        this.orderIcon = orderIcon;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getisLishi() {
        return isLishi;
    }

    public void setisLishi(String isLishi) {
        this.isLishi = isLishi;
    }

    public String getisProguctName() {
        return isProguctName;
    }

    public void setisProguctName(String isProguctName) {
        this.isProguctName = isProguctName;
    }

    public String getisSku() {
        return isSku;
    }

    public void setisSku(String isSku) {
        this.isSku = isSku;
    }

    public String getorderState() {
        return orderState;
    }

    public void setorderState(String orderState) {
        this.orderState = orderState;
    }

    public List<String> getParamsList() {
        return paramsList;
    }

    public void setParamsList(List<String> paramsList) {
        this.paramsList = paramsList;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomLinkReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        // Fixed label for the message; none of the order data is included.
        return "【订单】";
    }
}
