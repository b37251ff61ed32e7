/*
 * Carries seven strings, all set once by the constructor. Six are read back through getters; none
 * are parsed or checked.
 */
package com.dorrivik.baiyiduo.event;

/**
 * The spec picked in the sku dialog, handed back to the order-sheet editor.
 */
public class EditFhdEvent {

    private String specId;
    private String buyNum;
    /**
     * Stored, but no getter returns it.
     */
    private String num;
    private String specImg;
    private String skuPrice;
    private String specName;
    private String params;

    public EditFhdEvent(String specId, String buyNum, String num, String specImg, String skuPrice, String specName, String params) {
        this.specId = specId;
        this.buyNum = buyNum;
        this.num = num;
        this.specImg = specImg;
        this.skuPrice = skuPrice;
        this.specName = specName;
        this.params = params;
    }

    public String getSpecId() {
        return specId;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getSpecImg() {
        return specImg;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public String getSpecName() {
        return specName;
    }

    public String getParams() {
        return params;
    }
}
