/*
 * Holds one list item as a flat set of public, mutable fields, most of them strings. A few nested
 * record types hold sub-entries, product entries, categories, tracking entries, a customer, a
 * product and parameters. There are no methods, so callers assign and read the fields directly,
 * and any field never assigned stays null, or false for the booleans. Because the class is
 * Serializable, an instance can be written whole only if every object it references is
 * serializable too, which is why each nested type implements Serializable. L_ResultBean keeps a
 * list of these items in its dataList field.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * There are no getters, setters or constructors beyond the implicit default one, and no field is
 * checked, so a value is whatever was last assigned, or null if nothing was.
 */
public class L_DataListBean implements Serializable {

    /**
     * One of the few primitive fields: it defaults to false, so unlike the String fields it can
     * never be null.
     */
    public boolean check;
    public String cateId;
    public String specName;
    /**
     * Price, quantities and money amounts are kept as String, not as numbers, so any arithmetic
     * needs parsing first, and parsing a null or non-numeric value throws an exception.
     */
    public String price;
    public String itype;
    public String tuiAdd;
    public String tuiUname;
    public String tuiPhone;
    public String sz;
    public String yunType;
    public String yunId;
    public String ywyj;
    public String yunMoney;
    public String buyNum;
    public String info;
    public String bankName;
    public String orderId;
    public String orderNo;
    public String id;
    public String prodId;
    public String prodName;
    public String prodImg;
    public String specImg;
    public String ptok;
    public String xiaInfo;
    public String isTui;
    public String kdCode;
    public String kdName;
    public String kdNo;
    public String lng;
    public String lat;
    public String content;
    public String distance;
    public String ttName;
    public String ttType;
    public String qdata;
    /**
     * Lists such as this one have no initializer, so they are null, not empty, until assigned, and
     * code that iterates them must check for null first.
     */
    public List<String> prodserverInfo;
    public String iscore;
    public String specId;
    public String jyNum;
    public String islife;
    public String faImg;
    public String juUid;
    public String faDate;
    public String scoreId;
    public String linkUrl;
    public String linkId;
    public String score;
    public String num;
    public String fromType;
    public String uid;
    public String addName;
    public String money;
    public String sunit;
    public String addMoney;
    public String dactMoney;
    public String initMoney;

    public String initNum;
    public String dayNum;
    public String jyMoney;
    public String faType;
    public String addNum;
    public String stusts;//  （状态，1：除购买积分，2：购买积分，3：解除合作，4：双方自主终止）

    public String nick;
    public String shopName;
    public List<Lisst> list;
    public String credit;
    public String isUsed;
    public String isLogin;

    public String iszhux;
    public String discount;
    public String mainBusiness;
    public String isRequire;
    public String isBond;
    public String endTime;
    public String paramValue1;
    public String paramValue2;
    public String paramId;
    public String guid;
    public String isVip;
    public String parentName;
    public String logo;
    public String bondMoney;
    public String minMoney;
    public String shopId;
    public String nickname;
    public String refundInfo;
    public String isStock;
    public String voiceImg;
    public String refundc;
    public String isShid;
    public String isEnter;
    public String isFollow;
    public String refundType;
    public String img;
    public String refundStatus;
    public String refundLiu;
    public String isYan;
    public String isMy;
    public String vievNum;

    public String couponMoney;
    public String shopImg;
    public String cateName;
    public boolean allcheck;
    public String manMoney;
    public String musicUrl;
    public String videoUrl;
    public List<String> imgs;

    public List<String> serverInfo;
    public String isDefault;
    public String viewNum;
    /**
     * Declared as ArrayList rather than List, so only an ArrayList or one of its subclasses can be
     * assigned here.
     */
    public ArrayList<String> idList;

    public String mm;
    public String kno;
    /**
     * isShow and isSelect are primitive booleans like check and allcheck, defaulting to false.
     * They are separate from string flags such as isDefault, which stay null until set.
     */
    public boolean isShow;
    public boolean isSelect;
    public String orderType;
    public String dutyNo;
    public String editname;
    public String again;
    public String reDate;
    public String shopUid;
    public String stock;
    public String offCode;
    public String offErCode;
    public String orderInfo;
    public String headImg;
    public String zhuiInfo;
    public String cate;
    public String isEdit;
    public String zhuiDate;
    /**
     * Subs is a static nested type, so its entries can be created without an enclosing
     * L_DataListBean.
     */
    public List<Subs> subs;
    public String refundAddKdDate;
    public String couponName;
    public String isRefund;
    public String isNong;

    public String isOk;

    public String applyNo;
    public String className;
    public String conUrl;
    public Cust cust;
    public String date;
    public String fen;
    public String invoiceStatus;
    public String isj;
    public String isq;
    public String istk;
    public String iszx;
    public String kouType;
    public String maxv;
    public String money1;
    public String name;
    public List<String> paramsList;
    public List<String> peiImgs;
    public String phone;
    public String pingJuInfo;
    public String pingTiaojie;
    public List<Prods> prods;
    public String sadd;
    public String saddress;
    public String saleNum;
    public String scity;
    public String shenContent;
    public List<String> shenImgs;
    public String shenInfo;
    public String shenPhone;
    public String songImg;
    public String sprovince;
    public String sprovinces;
    public String sregion;
    public String status;
    public String title;
    public String tuiMoney;
    public String tuiRemark;
    public String tuiTypeName;
    public String type;
    public String updDate;
    public String wxImg;

    /**
     * Its own subs and prods lists both hold Prods, not Subs, so the nesting stops one level below
     * the outer subs field.
     */
    public static class Subs implements Serializable {
        public String name;
        public String id;
        public String price;
        public String type;
        public String prodImg;
        public String prodName;
        public List<Prods> subs;
        public List<Prods> prods;
    }

    /**
     * Prods entries appear both in the nested lists of Subs and in the outer prods field.
     * serverInfo here is a single String, unlike the List<String> serverInfo on the outer bean.
     */
    public static class Prods implements Serializable {
        public String name;
        public String id;
        public String price;
        public String type;
        public String prodImg;
        public String prodName;
        public String serverInfo;
        public String viewNum;
        public String fmType;
    }

    public static class Lisst implements Serializable {
        public String id;
        public String cateName;
        public String islife;
        public String isNong;
    }

    public String shouz;
    public List<String> juImgs;
    public List<String> juImages;
    public String juImg;
    public String juInfo;
    public String juName;
    public String juContent;

    public String uname;
    public String uphone;
    public String uimg;
    public String isUseYHQ;
    public String hui1Info;//  （沟通总结）
    public String hui1Date;//  （打电话时间）
    public String isRead;

    public String huid;

    public String huiDate;
    public String huiInfo;
    public String huiDate1;
    public String huiInfo1;
    public String tongInfo;

    public String paramName;

    public List<KdList> kdList;

    public List<String> paramList;

    public Prod prod;

    /**
     * Prod is a non-static inner class, so creating one needs an enclosing L_DataListBean
     * instance, and serializing a Prod also writes the enclosing instance it refers to.
     */
    public class Prod implements Serializable{
        public String specName;
        public String prodId;
        public String img;
        public String price;
        public String itype;
        public String prodName;
    }

    public List<Params> params;

    /**
     * Params is also non-static and follows the same rules as Prod. It is a distinct type from
     * ParamsBean and from L_ResultBean.Params, even though it shares some of their field names.
     */
    public class Params implements Serializable{
        public String itype;
        public String paramName;
        public String paramValue1;
        public String paramValue2;
    }

    /**
     * KdList, Cust and LicenceCateList are static, so unlike Prod and Params they can be created
     * on their own.
     */
    public static class KdList implements Serializable {
        public String content;
        public String status;
        public String date;
    }

    public static class Cust implements Serializable {
        public String nick;
        public String phone;
    }

    public List<LicenceCateList> licenceCateList;
    public static class LicenceCateList implements Serializable {
        public String name;
        public String id;
    }

}
