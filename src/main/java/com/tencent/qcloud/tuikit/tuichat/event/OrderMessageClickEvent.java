package com.tencent.qcloud.tuikit.tuichat.event;

/**
 * Posted when an order card is tapped. isSale is carried along but not read by the receiver.
 */
public class OrderMessageClickEvent {
    private String isSale;
    private String orderId;
    private String orderType;

    public OrderMessageClickEvent(String isSale, String orderId, String orderType) {
        this.isSale = isSale;
        this.orderId = orderId;
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }
}
