/*
 * Holds a response with shop flags and contact fields at the top level plus a large nested result
 * object, every value kept as a String. There is no logic. Any field the source data does not
 * supply stays null, the Java default.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

import java.io.Serializable;

public class IMResultBean extends BaseBean {

    /**
     * Null unless the data supplies a result object, so check it before reading any Result field.
     */
    public Result result;
    /**
     * Seven of the eight top-level names (shopId, lxInfo, phone, iszx, isFollow, isable, isShop)
     * also exist inside Result. The two copies are separate fields and can hold different values.
     */
    public String shopId;
    public String lxInfo;
    public String phone;
    /**
     * Flags are text, not booleans, so any check on them must compare strings and handle null.
     */
    public String iszx;
    public String isKe;
    public String isFollow;
    public String isable;
    public String isShop;

    /**
     * A non-static inner class, so each Result holds a hidden reference to an enclosing
     * IMResultBean, and code outside must create one with outer.new Result(). Java serialization
     * of a Result also writes that enclosing instance, so the enclosing instance must be
     * serializable too.
     */
    public class Result implements Serializable  {
        /**
         * Every field is a String, including those whose names end in Num, Money or Date. Callers
         * must parse them and expect null or text that does not parse.
         */
        public String name;
        public String uid;
        public String erCode;
        public String iszx;
        public String yueTime;
        public String faType;
        public String realName;
        public String shopId;
        public String phone;
        public String uimg;
        public String itype;
        public String isForce;
        public String uname;
        public String fansNum;
        public String followNum;
        public String type;
        public String shopStatus;
        public String isOk;
        public String idcardImg;
        public String createDate;
        public String custNo;
        public String custSign;
        public String ptok;
        public String ptokDate;
        public String ztendDate;
        public String ztwandate;
        public String lezixNum;
        public String leViewNum;
        public String lecustNum;
        public String ishome;
        public String yxjNum;
        public String wanDate;
        public String dztNum;
        public String dshNum;
        public String tgzNum;
        public String zongNum;
        public String shNum;
        public String dzfNum;
        public String dfhNum;
        public String iszxsp;
        public String autoRefundDate;
        public String juInfo;
        public String enterDate;
        public String email;
        public String dutyNo;
        public String shopAdd;
        public String shopNo;
        public String cateId;
        public String dactMoney;
        public String vipDiscount;
        public String sadd;
        public String detail;
        public String money;
        public String bankNo;
        public String bankName;
        public String zdsendDate;
        public String status;
        public String enterJuInfo;
        public String maxMoney;
        public String enterName;
        public String mainBusiness;
        public String orderNo;
        public String orderType;
        public String prodNum;
        public String prodImg;
        public String prodName;
        public String remarks;
        public String price;
        public String buyNum;
        public String prodId;
        public String orderMoney;
        public String specName;
        public String specImg;
        public String giveNum;
        public String id;
        public String shopUid;
        public String lxInfo;
        public String shopDiscount;
        public String shopImg;
        public String welcomeMessage;
        public String messageNotice;
        public String lng;
        public String lat;
        public String bondImg;
        public String isChao;
        public String qdata;
        public String fbzNum;
        public String jyNum;
        public String bondMoney;
        public String allmoney;
        public String manMoney;
        public String refundDate;
        public String saddress;
        public String scity;
        public String bondDate;
        /**
         * idcard here and idCard further down differ only in letter case, so they are two fields
         * matched by two distinct keys. The same holds for shareImg and shareimg and for
         * giveVIdeoNum and giveVideoNum.
         */
        public String idcard;
        public String scoreId;
        public String shopLat;
        public String shopLng;
        public String shopPhone;
        public String shopImId;
        public String buyInfo;
        public String isNong;
        public String faDate;
        public String isable;
        public String isd;
        public String ztAdd;
        public String isex;
        public String isqian;
        public String ishowShare;
        public String withdrawalInfo;
        public String advertTuiImg;
        public String distance;
        public String isopenshare;
        public String isMy;
        public String offCode;
        public String again;
        public String age;
        public String arefEndDate;
        public String autoReply;
        public String balance;
        public String bnum;
        public String bondCond;
        public String bondStatus;
        public String bongsDate;
        public String businessImg;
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
        public String creditPoints;
        public String date;
        public String depositName;
        public String downloadUrl;
        public String enterlImg;
        public String evalNum;
        public String faednDate;
        public String fenNum;
        public String flowerId;
        public String flowerName;
        public String giveVIdeoNum;
        public String giveVideoNum;
        public String hideNum;
        public String homeImg;
        public String idCard;
        public String isBindWx;
        public String isBond;
        public String isColl;
        public String isDupd;
        public String isEdit;
        public String isEnter;
        public String isFollow;
        public String isHupd;
        public String isKuaijie;
        public String isPartner;
        public String isPhrase;
        public String isReal;
        public String isRealName;
        public String isRefund;
        public String isSelf;
        public String isShi;
        public String isShop;
        public String isTc;
        public String isVip;
        public String isXin;
        public String isYan;
        public String isZhuXiao;
        public String iscore;
        public String isj;
        public String isjy;
        public String isjyOrd;
        public String islife;
        public String isq;
        public String isshouInfo;
        public String iszhux;
        public String kdCode;
        public String kdName;
        public String kdNo;
        public String kfPhone;
        public String knName;
        public String knNo;
        public String kno;
        public String kpDate;
        public String latestVersion;
        public String luNum;
        public String minMoney;
        public String mnum;
        public String notice;
        public String num;
        public String offErCode;
        public String orderNum;
        public String partnerIsable;
        public String payDate;
        public String payPwd;
        public String payType;
        public String pjNum;
        public String prodNo;
        public String prodTuiImg;
        public String pttjInfo;
        public String realDate;
        public String realImg;
        public String refFaDate;
        public String refFaImg;
        public String refSoDate;
        public String refSoImg;
        public String refuaddress;
        public String refuname;
        public String refundAddKdDate;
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
        public String refundwantype;
        public String refuphone;
        public String refuprovinces;
        public String refuseDate;
        public String refuseDetail;
        public String refuseInfo;
        public String regAddress;
        public String regBank;
        public String regPhone;
        public String score;
        public String scoreRate;
        public String shareImg;
        public String shareNum;
        public String shareimg;
        public String sharemaxmoney;
        public String shareminmoney;
        public String shopIsable;
        public String shopName;
        public String spotDate;
        /**
         * sprovince and sprovinces below are separate fields, each filled only from its own
         * exactly spelled key.
         */
        public String sprovince;
        public String sprovinces;
        public String sregion;
        public String stayBalance;
        public String tiNum;
        public String ttName;
        public String ttType;
        public String tuiInfo;
        public String uaddress;
        public String uno;
        public String updateInfo;
        public String uphone;
        public String uprovinces;
        public String versionCode;
        public String videoNum;
        public String viewNum;
        public String vipDate;
        public String vipInfo;
        public String vipTuiImg;
        public String vipYeaa;
        public String voiceImg;
        public String yunId;
        public String yunMoney;
        public String yunName;
        public String yunType;
        public String ywyj;
    }
}
