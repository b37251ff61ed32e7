package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ParamsBean must also be Serializable for an instance holding prods to serialize.
 */
public class ShopInfoBean implements Serializable {
    /**
     * isEnter	否	(String)
    是否入驻 0未入驻， 1已入驻
     * isVip	否	(String)
    是否VIP 0不是 1是
     * shopImg	否	(String)
    店铺图片
     * shopName	否	(String)
    店铺名字
     * sprovinces	否	(String)
    店铺所在区域
     * bondMoney	否	(String)
    保证金
     * saddress	否	(String)
    店铺地址
     */
    public String isEnter;
    public String isVip;
    public String shopImg;
    public String shopName;
    public String sprovinces;
    public String bondMoney;
    public String saddress;
    public List<ParamsBean> prods;
}
