package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrdertailListBean implements Serializable {
    /**
     * 子订单ID  ordertailid
     * 商品ID	productid
     * 商品名称	productname
     * 商品图片	productimage
     * 商品属性	skuname
     * 订单金额（会员单价）	skuprice交易单价
     * 购买商品数量	amounts
     * 商品评价内容	
     * 商品评价方向去多张图片组
    */
    public String ordertailid;
    public String productid;
    public String productname;
    public String productimage;
    public String skuname;
    public String skuprice;
    public String amounts;
    public String content;//商品评价内容
    /**
     * This starts as an empty list, so adding images needs no null check unless null is assigned
     * later.
     */
    public List<String> imageList =new ArrayList<>();//评价图片集合
    /**
     * This is a primitive float, so an unset rating reads 0.0 rather than null.
     */
    public float star;
    
}
