/*
 * Both counts are strings, set once by the constructor and read through the getters, with no
 * parsing or checking.
 */
package com.dorrivik.baiyiduo.event;

/**
 * How many goods and shops a search found.
 */
public class SearchNumResultEvent {

    private String goodsNum;
    private String shopNum;

    public SearchNumResultEvent(String goodsNum, String shopNum) {
        this.goodsNum = goodsNum;
        this.shopNum = shopNum;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getShopNum() {
        return shopNum;
    }
}
