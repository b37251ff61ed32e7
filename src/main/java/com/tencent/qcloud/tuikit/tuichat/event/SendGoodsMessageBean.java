/*
 * Carries a product's id, name, icon, price and service list, set once and read through getters.
 */
package com.tencent.qcloud.tuikit.tuichat.event;

import java.util.List;

/**
 * A picked product to send as a goods card. serverInfo is kept by reference.
 */
public class SendGoodsMessageBean {
    private String id;
    private String name;
    private String icon;
    private String price;
    private List<String> serverInfo;

    /**
     * Values are stored as given, null included, and the price stays a string.
     */
    public SendGoodsMessageBean(String id, String name, String icon, String price, List<String> serverInfo) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.price = price;
        this.serverInfo = serverInfo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getServerInfo() {
        return serverInfo;
    }
}
