/*
 * Carries the ten values of a pay-order card, set once by the constructor and read through
 * getters. The names match the keys CustomePayOrderMessageBean reads from its payload.
 */
package com.tencent.qcloud.tuikit.tuichat.event;

/**
 * A payment slip (付款单) filled in by the seller, to send as a pay-order card.
 */
public class SendFkdMessageBean {
    private String prodId;
    private String prodName;
    private String specId;
    private String yunMoney;
    private String buyNum;
    private String shopDiscount;
    private String specName;
    private String specImg;
    private String icon;
    private String price;

    /**
     * Every parameter is a String, so only its position tells it apart, in this order: prodId,
     * prodName, specId, yunMoney, buyNum, shopDiscount, specName, specImg, icon, price. Swapped
     * arguments still compile and land in the wrong field, and nulls are stored as given.
     */
    public SendFkdMessageBean(String prodId, String prodName, String specId, String yunMoney, String buyNum,
                              String shopDiscount, String specName, String specImg, String icon, String price) {
        this.prodId = prodId;
        this.prodName = prodName;
        this.specId = specId;
        this.yunMoney = yunMoney;
        this.buyNum = buyNum;
        this.shopDiscount = shopDiscount;
        this.specName = specName;
        this.specImg = specImg;
        this.icon = icon;
        this.price = price;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public String getSpecId() {
        return specId;
    }

    public String getYunMoney() {
        return yunMoney;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getShopDiscount() {
        return shopDiscount;
    }

    public String getSpecName() {
        return specName;
    }

    public String getSpecImg() {
        return specImg;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }
}
