/*
 * Turns a received custom IM message carrying invoice details into a chat message bean.
 * onProcessMessage decodes the custom element's bytes as JSON, copies ten string values out of the
 * resulting map into the fields, and then passes the product name to setExtra. The getters and
 * setters expose those fields afterwards, and the two overrides supply the quote bean class and a
 * fixed list label. Every field except businessID stays null until onProcessMessage has run.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.HashMap;

/**
 * 自定义面板-发票消息
 */
public class CustomFapiaoMessageBean extends TUIMessageBean {

    /**
     * Identifier string for invoice messages. It is a public instance field rather than a
     * constant, so each instance holds its own copy and any caller can reassign it.
     */
    public String businessID = "BYD_FAPIAO_DETAIL";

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

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // new String(byte[]) decodes with the platform default charset.
        String content = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Gson returns null for empty input, which the null check below covers, and any key
            // absent from the JSON leaves its field null. Each value must be a JSON string,
            // because Gson maps numbers to Double. The cast would then throw a ClassCastException,
            // and the catch below does not handle that exception.
            HashMap msg = new Gson().fromJson(content, HashMap.class);
            if (msg != null) {
                orderId = (String) msg.get("orderId");
                icon = (String) msg.get("icon");
                orderNo = (String) msg.get("orderNo");
                isProguctName = (String) msg.get("isProguctName");
                isSku = (String) msg.get("isSku");
                money = (String) msg.get("money");

                fapiaoId = (String) msg.get("fapiaoId");
                fapiaoType = (String) msg.get("fapiaoType");
                fapiaoTaiTou = (String) msg.get("fapiaoTaiTou");
                fapiaoShuiHao = (String) msg.get("fapiaoShuiHao");

            }
        } catch (JsonSyntaxException e) {

        }
        // This runs even when parsing failed. In that case it receives isProguctName as it stood
        // before, which is null on a fresh bean.
        setExtra(isProguctName);
    }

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

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        // The same quote bean class is returned by the order and question message beans.
        return CustomLinkReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        // Fixed label; none of the parsed invoice fields appear in it.
        return "【发票】";
    }
}
