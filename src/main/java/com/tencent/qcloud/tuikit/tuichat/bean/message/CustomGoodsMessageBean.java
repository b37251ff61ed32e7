/*
 * Turns a goods card carried by an IM custom message into fields. onProcessMessage decodes the
 * element's bytes as JSON, copies the product values out of the map and sets the extra text to the
 * product name. Getters and setters expose those fields, replies quote the card through
 * CustomLinkReplyQuoteBean, and its display string is a fixed label.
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
 * 自定义面板-商品消息
 */
public class CustomGoodsMessageBean extends TUIMessageBean {

    public String businessID = "BYD_GOODS_DETAIL";

    private String prodId;
    private String prodName;
    private String icon;
    private String price;
    private String protype;
    private List<String> serverInfo;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform's default charset.
        String content = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Gson into a raw HashMap gives JSON strings as String, arrays as lists and numbers as
            // Double, so each key read below must hold a JSON string, and serverInfo must hold an
            // array. Malformed JSON lands in the empty catch and leaves the fields as they were,
            // and empty data makes fromJson return null with the same result.
            HashMap msg = new Gson().fromJson(content, HashMap.class);
            if (msg != null) {
                prodId = (String) msg.get("prodId");
                prodName = (String) msg.get("prodName");
                icon = (String) msg.get("icon");
                price = (String) msg.get("price");
                protype = (String) msg.get("protype");
                serverInfo = (List<String>) msg.get("serverInfo");
            }
        } catch (JsonSyntaxException e) {

        }
        // Runs even when parsing failed or the key was missing, so the extra can be null.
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

    public String getProtype() {
        return protype;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public List<String> getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(List<String> serverInfo) {
        this.serverInfo = serverInfo;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomLinkReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        return "【商品】";
    }
}
