/*
 * Holds one specification as shown on the order page, with price, stock, chosen quantity and its
 * own parameter list, all values kept as strings.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.List;

//规格       下单页面
public class SpecListBean implements Serializable {
    public String buyNum;
    public String price;
    public String specId;
    public String specImg;
    public String specName;
    public String stock;
    public List<ParamsBean> params;
}
