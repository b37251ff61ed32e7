package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;

public class SkuListBean implements Serializable {
    /**
     * skuid	是	(String)
     * stock	是	(String)
     * image	是	(String)
     * price1	是	(String)
     * price2	是	(String)
     * price3	是	(String)
     * price4	是	(String)
     * price5	是	(String)
     * content	是	String	规格内容用空格隔开规格id
     */
    public String skuid;
    public String stock;
    public String image;
    public String price1;
    public String price2;
    public String price3;
    public String price4;
    public String price5;
    /**
     * Prices and stock are text; parse them before arithmetic, and expect parse failures on
     * non-numeric values.
     */
    public String content;
}
