package com.tencent.qcloud.tuikit.tuichat.event;

/**
 * Posted by the invoice card. ordetType "0" carries an invoice id in orderId, any other value an
 * order id.
 */
public class FapiaoEvent {
    private String type;
    private String ordetType;
    private String orderId;

    public FapiaoEvent(String type, String ordetType, String orderId) {
        this.type = type;
        this.ordetType = ordetType;
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public String getOrdetType() {
        return ordetType;
    }

    public String getOrderId() {
        return orderId;
    }
}
