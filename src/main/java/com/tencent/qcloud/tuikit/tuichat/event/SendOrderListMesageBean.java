/*
 * Carries the eleven values of an order card, set once by the constructor and read through getters
 * that return them unchanged, null included.
 */
package com.tencent.qcloud.tuikit.tuichat.event;

import java.util.List;

/**
 * An order to send as an order card. userType "0" to "4" picks the text message sent after the
 * card (see TUIC2CChatFragment). paramsList is kept by reference.
 */
public class SendOrderListMesageBean {
    private String orderId;
    private String isSale;
    private String orderNo;
    private String orderIcon;
    private String orderStatus;
    private String orderType;
    private String userType;
    private String productName;
    private String sku;
    private String orderState;
    private List<String> paramsList;

    /**
     * Every parameter but the last is a String, so position alone decides the field, in this
     * order: orderId, isSale, orderNo, orderIcon, orderStatus, orderType, userType, productName,
     * sku, orderState, then paramsList. orderId and orderNo are separate values, as are
     * orderStatus and orderState, and swapping either pair still compiles.
     */
    public SendOrderListMesageBean(String orderId, String isSale, String orderNo, String orderIcon, String orderStatus,
                                   String orderType, String userType, String productName, String sku, String orderState,
                                   List<String> paramsList) {
        this.orderId = orderId;
        this.isSale = isSale;
        this.orderNo = orderNo;
        this.orderIcon = orderIcon;
        this.orderStatus = orderStatus;
        this.orderType = orderType;
        this.userType = userType;
        this.productName = productName;
        this.sku = sku;
        this.orderState = orderState;
        this.paramsList = paramsList;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getIsSale() {
        return isSale;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderIcon() {
        return orderIcon;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * This getter and the next two begin with a lower-case letter after get, so callers must use
     * those exact names.
     */
    public String getproductName() {
        return productName;
    }

    public String getsku() {
        return sku;
    }

    public String getorderState() {
        return orderState;
    }

    public List<String> getParamsList() {
        return paramsList;
    }
}
