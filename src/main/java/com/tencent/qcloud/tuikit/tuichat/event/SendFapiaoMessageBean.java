/*
 * Plain holder for the ten invoice values to be sent as a message, filled through its single
 * constructor and exposed by getters and setters. Its field names equal the JSON keys that
 * CustomFapiaoMessageBean.onProcessMessage reads, so serializing it with Gson's default field
 * naming yields a payload that parser accepts. On the receiving side those values must stay
 * strings to pass its casts.
 */
package com.tencent.qcloud.tuikit.tuichat.event;

public class SendFapiaoMessageBean {
    private String orderId;
    private String icon;
    private String orderNo;
    private String isProguctName;
    private String isSku;
    private String money;

    private String fapiaoId;
    private String fapiaoType;
    private String fapiaoTaiTou;
    private String fapiaoShuiHao;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getIsProguctName() {
        return isProguctName;
    }

    public void setIsProguctName(String isProguctName) {
        this.isProguctName = isProguctName;
    }

    public String getIsSku() {
        return isSku;
    }

    public void setIsSku(String isSku) {
        this.isSku = isSku;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFapiaoId() {
        return fapiaoId;
    }

    public void setFapiaoId(String fapiaoId) {
        this.fapiaoId = fapiaoId;
    }

    public String getFapiaoType() {
        return fapiaoType;
    }

    public void setFapiaoType(String fapiaoType) {
        this.fapiaoType = fapiaoType;
    }

    public String getFapiaoTaiTou() {
        return fapiaoTaiTou;
    }

    public void setFapiaoTaiTou(String fapiaoTaiTou) {
        this.fapiaoTaiTou = fapiaoTaiTou;
    }

    public String getFapiaoShuiHao() {
        return fapiaoShuiHao;
    }

    public void setFapiaoShuiHao(String fapiaoShuiHao) {
        this.fapiaoShuiHao = fapiaoShuiHao;
    }

    /**
     * Takes all ten values in field order. Because this is the only constructor declared, Java
     * provides no no-argument form, so every instance needs all ten arguments. A null argument
     * just leaves that field null, and the receiving parser tolerates this because a missing key
     * becomes a null field.
     */
    public SendFapiaoMessageBean(String orderId, String icon, String orderNo, String isProguctName, String isSku, String money, String fapiaoId, String fapiaoType, String fapiaoTaiTou, String fapiaoShuiHao) {
        this.orderId = orderId;
        this.icon = icon;
        this.orderNo = orderNo;
        this.isProguctName = isProguctName;
        this.isSku = isSku;
        this.money = money;
        this.fapiaoId = fapiaoId;
        this.fapiaoType = fapiaoType;
        this.fapiaoTaiTou = fapiaoTaiTou;
        this.fapiaoShuiHao = fapiaoShuiHao;
    }
}
