/*
 * Carries a response by extending BaseBean. It adds top-level fields such as token, status, paging
 * totals and a dataList of L_DataListBean items, plus a single nested Result that holds a large
 * set of detail fields. Result in turn refers to small nested record types for tracking entries,
 * coupons, certificates, a customer, shop information and specifications with their parameters.
 * All members are public mutable fields with no methods, so unassigned fields stay null. Because
 * the class is Serializable, every object reachable from an instance, including those nested
 * records, must be serializable for the whole graph to be written.
 */
package com.dorrivik.baiyiduo.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class L_ResultBean extends BaseBean implements Serializable {


    public String isHupd;//是否可以修改(不等于1)
    public String isDupd;//是否可以修改(不等于1)
    public List<String> urlList;
    public String isqian;

    /**
     * Result is a non-static inner class, so creating one needs an enclosing L_ResultBean, and
     * serializing a Result on its own also writes that enclosing bean. The result field further
     * down holds one instance.
     */
    public class Result implements Serializable{
        public String age;//": "21-49",     （年龄）
        public String cateId;

        public String kno;
        public String allmoney;
        public String enterDate;
        public String isEdit;
        public String payDate;
        public String ttName;
        public String ttType;



        public String vipYeaa;
        public String yunName;
        /**
         * Flags such as these are strings, not booleans. The comments on some of them show values
         * like 1 and 2, so a test must compare the string content with equals rather than treat
         * the field as a truth value.
         */
        public String isShop;
        public String ishome;
        public String isSelf;
        public String xiunum;
        public String autoRefundDate;
        public String notice;
        public String ptokDate;
        public String prodTuiImg;
        public String vipTuiImg;
        public String updateInfo;
        public String shopIsable;
        public String vipDiscount;
        public String shopLng;
        public String shopLat;
        public String shopDiscount;
        public String custSign;

        public String scoreRate;

        public String refFaImg;
        public String refuprovinces;
        public String refFaDate;
        public String refSoImg;
        public String refSoDate;
        public String spotDate;
        public String regPhone;
        public String regBank;
        public String refuseInfo;
        public String regAddress;
        public String dutyNo;
        public String refuseDetail;
        public List<String> refuseImgs;
        public String zdsendDate;
        public String refuseDate;

        public String shareImg;
        public List<String> menImg;
        public String kfPhone;
        public String shopImId;
        public String ishowShare;
        public String isopenshare;
        public String homeImg;
        public String isTc;
        public String orderType;
        public String isVip;
        public String tgzNum;
        public String videoNum;
        /**
         * refundKdList here and refundkdList further down differ only in case, so Java treats them
         * as two separate lists, and reading one never sees values stored in the other.
         */
        public List<KdList> refundKdList;

        public String lxInfo;
        public String qdata;

        public List<String> paramsList;
        public String juInfo;
        public String flowName;
        public String jyNum;

        public String ztwandate;
        public List<String> flowImgs;
        public String flowerName;
        /**
         * This is the inner L_ResultBean.ShopInfo, whose prods list holds L_ResultBean.Prods, not
         * the Prods type nested in L_DataListBean.
         */
        public ShopInfo shopInfo;
        public String isChao;
        public String isNong;
        public List<String> songImg;
        public String refundwantype;
        public List<CouponList> couponList;
        public String pttjInfo;
        public List<String> imgs;
        public String payPwd;
        public String enterlImg;
        public String enterName;
        public String fenNum;
        public String isEnter;
        public String isShi;
        /**
         * faImg is a list of strings here, while L_DataListBean.faImg is a single String, so
         * values cannot be moved between the two without conversion.
         */
        public  List<String> faImg;
        public   String bnum;
        public   String mnum;
        public  String faType;
        public String wanDate	;//完结时间
        public  String ztAdd;
        public  String tiNum;
        public  String yxjNum;
        public  String yipjNum;
        public  String daipjNum;
        public  String pjNum;
        public  String yunId;
        public  String isForce	;//是否认证强制使用1：否 默认 2：是
        public  String realDate;
        public  String realImg;
        public  String bankNo;
        public String bankName;
        public List<String> refundImg;
        public  String yueTime;
        public  String realName;
        public  String custNo;
        public  String kdName;
        public  String isqian	;//补签支持时间  1:是 2:否
        public  String arefEndDate;
        public  String isPhrase;
        public  String lezixNum;
        public  String leViewNum;
        public  String lecustNum;
        public  String isable;
        public  String date;
        public  String prodImg;
        public  String iszx;//: "1"补签支持是否支持无限
        public  String iszxsp;//: "2"  延长完结时间是否无限
        /**
         * videoInfo is typed DataListBean, not L_DataListBean, so the two are distinct types and
         * cannot be assigned to each other.
         */
        public  DataListBean videoInfo;//视频

        public String isPartner;// (是否加盟商)
        public String dztNum;
        public String shareimg;
        public String sharemaxmoney;
        public String shareminmoney;
        public String giveVideoNum;
        public String vipInfo;

        /**
         * giveVIdeoNum and giveVideoNum above are different fields because of the capital I, and
         * each is set and read independently.
         */
        public String giveVIdeoNum;

        public String isBindWx;
        public String welcomeMessage;

        public String autoReply;// 自动回复
        /**
         * This Cust is the inner L_ResultBean.Cust, a type distinct from L_DataListBean.Cust even
         * though both hold a nick and a phone.
         */
        public Cust cust;
        public List<ZzCertList> zzCertList;

        public String advertTuiImg;
        public String again;
        public String applyImg;
        public String balance;
        public String bondCond;
        public String bondDate;
        public String bondImg;
        public String bondMoney;
        public String bondStatus;
        public String bongsDate;
        public String businessImg;
        public String buyInfo;
        public String buyNum;
        public String cancelDate;
        public String cancelType;
        public String cateName;
        public String cateName1;
        public String cgxNum;
        public String cjDate;
        public String collNum;
        public String content;
        public String couponMoney;
        public String couponName;
        public String createDate;
        public String creditPoints;
        public String dactMoney;
        public String depositName;
        public String detail;
        public String dfhNum;
        public String distance;
        public String downloadUrl;
        public String dshNum;
        public String dzfNum;
        public String email;
        public String enterJuInfo;
        public String erCode;
        public String evalNum;
        public String faDate;
        public String faednDate;
        public String fansNum;
        public String fbzNum;
        public String flowerId;
        public String followNum;
        public String giveNum;
        public String gsFname;
        public String gsName;
        public String hideNum;
        public String id;
        /**
         * idCard and idcard are two separate fields, because Java names are case-sensitive.
         */
        public String idCard;
        public String idcard;
        public String idcardImg;
        public String isBond;
        public String isColl;
        /**
         * These isDupd and isHupd belong to Result and are separate from the fields of the same
         * names on the outer bean, so setting one pair leaves the other untouched.
         */
        public String isDupd;
        public String isFollow;
        public String isHupd;
        public String isKuaijie;
        public String isMy;
        public String isOk;
        public String isReal;
        public String isRealName;
        public String isRefund;
        public String isXin;
        public String isYan;
        public String isZhuXiao;
        public String iscore;
        public String isd;
        public String isex;
        public String isj;
        public String isjy;
        public String isjyOrd;
        public String islife;
        public String isq;
        public String isshouInfo;
        public String iszhux;
        public String itype;
        public String kdCode;
        public List<KdList> kdList;
        public String kdNo;
        public String knName;
        public String knNo;
        public String kpDate;
        public String lat;
        public String latestVersion;
        public String lng;
        public String luNum;
        public String mainBusiness;
        public String manMoney;
        public String maxMoney;
        public String messageNotice;
        public String minMoney;
        public String money;
        public String name;
        public String num;
        public String offCode;
        public String offErCode;
        public String orderMoney;
        public String orderNo;
        public String orderNum;
        public String partnerIsable;
        public String payType;
        public String phone;
        public List<String> pingImg;
        public String price;
        public String prodId;
        public List<String> prodImgs;
        public String prodName;
        public String prodNo;
        public String prodNum;
        public String ptok;
        public String refuaddress;
        public String refuname;
        public String refundAddKdDate;
        public String refundDate;
        public String refundDetail;
        public String refundEndDate;
        public String refundInfo;
        public String refundKnName;
        public String refundKnNo;
        public String refundMoney;
        public String refundNum;
        public String refundShDate;
        public String refundStatus;
        public String refundType;
        public String refundc;
        public List<KdList> refundkdList;
        public String refuphone;
        public String remarks;
        public String sadd;
        public String saddress;
        public String scity;
        public String score;
        public String scoreId;
        public List<String> serverInfo;
        public String shNum;
        public String shareNum;
        public String shopAdd;
        public String shopId;
        public String shopImg;
        public String shopName;
        public String shopNo;
        public String shopPhone;
        public String shopStatus;
        public String shopUid;
        public String shopUname;
        public String specId;
        public String specImg;
        /**
         * SpecList is static and holds its own list of the static Params type, so spec entries and
         * their parameters can be created without any L_ResultBean instance.
         */
        public List<SpecList> specList;
        public String specName;
        public String sprovince;
        public String sprovinces;
        public String sregion;
        public String status;
        public String stayBalance;
        public String tuiInfo;
        public String type;
        public String uaddress;
        public String uid;
        public String uimg;
        public String uname;
        public String uno;
        public String uphone;
        public String uprovinces;
        public String versionCode;
        public String viewNum;
        public String vipDate;
        public String voiceImg;
        public String withdrawalInfo;
        public String yunMoney;
        public String yunType;
        public String ywyj;
        public String zongNum;
        public String ztendDate;

    }

    /**
     * Cust, ZzCertList, KdList, CouponList, ShopInfo and Prods are non-static inner classes like
     * Result, so each instance is tied to an enclosing L_ResultBean.
     */
    public class Cust implements Serializable{
        public String nick;
        public String phone;
    }

    public class ZzCertList implements Serializable{
        public String id;
        public String img;
        public String name;
    }

    /**
     * Every field of this static Params also exists on ParamsBean, yet the two are distinct types
     * and cannot be assigned to each other.
     */
    public static class Params implements Serializable{
        public String id;
        public String paramId;
        public String paramValue1;
        public String paramName;
        public String paramValue2;
        public String itype;
        public String isRequire;
        public String sunit;
    }

    public class KdList implements Serializable{
        public String status;
        public String content;
        public String date;
    }

    public class CouponList implements Serializable{
        public String money;
        public String conditionMoney;
        public String id;
    }

    public static class SpecList implements Serializable{
        public String specId;
        public String specName;
        public String price;
        public String stock;
        public String buyNum;
        public String specImg;
        /**
         * check is the only primitive field in SpecList and defaults to false, while the other
         * fields start as null.
         */
        public boolean check;

        public List<Params> params;

    }

    public class ShopInfo implements Serializable{
        public String isEnter;
        public String shopName;
        public String shopImg;
        public String sprovinces;
        public String saddress;
        public String isVip;
        public List<Prods> prods;
    }

    public class Prods implements Serializable{
        public String price;
        public String prodImg;
        public String prodName;
        public String prodId;
        public String fmType;//0:旧版，1：新版
    }

    /**
     * These top-level fields sit beside result, so names such as specId, money, status and isVip
     * appear both here and inside Result as independent values.
     */
    public String specId;
    public String money;
    public String no;
    public String isVip;
    /**
     * Holds the L_DataListBean items of a list response, and is null, not empty, when never
     * assigned.
     */
    public List<L_DataListBean> dataList;
    public String status;
    /**
     * check is a String here, unlike the boolean check fields in L_DataListBean and SpecList.
     */
    public String check;
    public String txToken;
    public String url;
    public String token;
    public String flag;
    public String quickExample;
    /**
     * result is a single Result and is null until assigned, so reading its fields without a null
     * check throws a NullPointerException.
     */
    public Result result;
    public String isStock;
    public String isKe;
    public String islife;
    public String kdCode;
    public String bankName;
    public String prepayInfo;
    public String linkId;
    public String prodId;
    public String dactMoney;
    public String orderType;
    public List<String> sysList;
    public String vipDiscount;
    public String welExample;
    public String ishl;
    /**
     * Paging totals are strings, so totalPage and totalCount must be parsed before use as numbers,
     * and parsing a null value throws an exception.
     */
    public String totalPage;
    public String totalCount;
    public String kfUid;
    public String isMat;
    public String num;
    public String syMoney;
    public String uid;
    
    
}
