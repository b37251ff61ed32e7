/*
 * Holds order values to be sent as an order message, built through either of two constructors and
 * read or changed through accessors. Most field names match the keys CustomeOrderMessageBean
 * reads, but three do not: productName, sku and paramList. That parser looks for isProguctName,
 * isSku and paramsList instead, so default Gson field naming would leave those three fields null
 * on the receiving side.
 */
package com.tencent.qcloud.tuikit.tuichat.event;

import java.util.List;

public class SendOrderMessageBean {
    private String orderId;
    private String isSale;
    private String orderNo;
    private String orderIcon;
    private String orderStatus;
    private String orderType;

    private String isLishi;
    private String productName;
    /**
     * Unlike the other fields, isLishi, productName and sku have accessors with a lowercase letter
     * after get or set, such as getproductName.
     */
    private String sku;

    /**
     * orderState is a separate field from orderStatus. Both are free strings, and no value is
     * checked here.
     */
    private String orderState;
    private List<String> paramList;

    public List<String> getParamList() {
        return paramList;
    }

    public void setParamList(List<String> paramList) {
        this.paramList = paramList;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    /**
     * Short form: isLishi, productName, sku, orderState and paramList stay null until their
     * setters are called.
     */
    public SendOrderMessageBean(String orderId, String isSale, String orderNo, String orderIcon, String orderStatus, String orderType) {
        this.orderId = orderId;
        this.isSale = isSale;
        this.orderNo = orderNo;
        this.orderIcon = orderIcon;
        this.orderStatus = orderStatus;
        this.orderType = orderType;
    }

    /**
     * Full form that sets all eleven fields. paramList is stored as the given reference, so later
     * changes to that list show through getParamList.
     */
    public SendOrderMessageBean(String orderId, String isSale, String orderNo, String orderIcon, String orderStatus, String orderType, String isLishi, String productName, String sku, String orderState,List<String> paramList) {
        this.orderId = orderId;
        this.isSale = isSale;
        this.orderNo = orderNo;
        this.orderIcon = orderIcon;
        this.orderStatus = orderStatus;
        this.orderType = orderType;
        this.isLishi = isLishi;
        this.productName = productName;
        this.sku = sku;
        this.orderState = orderState;
        this.paramList=paramList;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public String getproductName() {
        return productName;
    }

    public void setproductName(String productName) {
        this.productName = productName;
    }

    public String getsku() {
        return sku;
    }

    public void setsku(String sku) {
        this.sku = sku;
    }
}
