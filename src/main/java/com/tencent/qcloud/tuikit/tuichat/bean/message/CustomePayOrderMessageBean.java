/*
 * Turns a pay-order card from an IM custom message into fields. onProcessMessage decodes the
 * element's bytes as JSON, copies ten product, spec, quantity and money values, then records the
 * message timestamp and sets the extra text to the product name. The keys match the getters of
 * SendFkdMessageBean. Replies quote the card through CustomLinkReplyQuoteBean, and its display
 * string is a fixed label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.HashMap;

/**
 * 自定义面板-付款单消息
 */
public class CustomePayOrderMessageBean extends TUIMessageBean {

    public String businessID = "BYD_PAYORDER_DETAIL";

    private String prodId;
    private String prodName;
    private String icon;
    private String price;
    private String buyNum;
    private String shopDiscount;
    private String specImg;
    private String specName;
    private String specId;
    private String yunMoney;
    /**
     * When the message was sent, in epoch seconds. Taken from the message, not from the payload.
     */
    public transient long lastTime;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String content = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // All ten values, amounts such as price, buyNum and yunMoney included, must be JSON
            // strings, because in a raw HashMap Gson maps JSON numbers to Double and each value is
            // cast to String. Malformed JSON is caught and leaves the fields as they were, and
            // empty data makes fromJson return null with the same result.
            HashMap msg = new Gson().fromJson(content, HashMap.class);
            if (msg != null) {
                prodId = (String) msg.get("prodId");
                prodName = (String) msg.get("prodName");
                icon = (String) msg.get("icon");
                price = (String) msg.get("price");
                buyNum = (String) msg.get("buyNum");
                shopDiscount = (String) msg.get("shopDiscount");
                specImg = (String) msg.get("specImg");
                specName = (String) msg.get("specName");
                specId = (String) msg.get("specId");
                yunMoney = (String) msg.get("yunMoney");
            }
        } catch (JsonSyntaxException e) {

        }
        // Read from the message after the try block, so the time is filled even when the payload
        // failed to parse. Being transient, the field is left out of Java serialization and, by
        // default, out of Gson output.
        lastTime = v2TIMMessage.getTimestamp();
        // The extra is the product name, which is null when the payload lacked it.
        setExtra(prodName);
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getShopDiscount() {
        return shopDiscount;
    }

    public void setShopDiscount(String shopDiscount) {
        this.shopDiscount = shopDiscount;
    }

    public String getSpecImg() {
        return specImg;
    }

    public void setSpecImg(String specImg) {
        this.specImg = specImg;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getYunMoney() {
        return yunMoney;
    }

    public void setYunMoney(String yunMoney) {
        this.yunMoney = yunMoney;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomLinkReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        return "【付款单】";
    }
}
