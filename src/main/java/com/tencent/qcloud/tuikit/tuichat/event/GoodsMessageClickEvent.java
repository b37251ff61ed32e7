/*
 * Holds the goods id and protype for a goods message click. The constructor sets both values, and
 * the setters let callers replace them afterwards.
 */
package com.tencent.qcloud.tuikit.tuichat.event;

public class GoodsMessageClickEvent {
    private String goodsId;
    private String protype;

    public GoodsMessageClickEvent(String goodsId, String protype) {
        this.goodsId = goodsId;
        this.protype=protype;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getprotype() {
        return protype;
    }

    public void setprotype(String protype) {
        this.protype = protype;
    }
}
