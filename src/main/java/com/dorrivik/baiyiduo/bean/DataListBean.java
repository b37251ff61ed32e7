/*
 * Serves as a shared, serializable row record, for example in ZixunListAdapter: a large set of
 * public, mostly String fields plus nested lists of ChildListBean, OrdertailListBean,
 * DetailListBean and SecondListBean. As a MultiItemEntity it tells BaseQuickAdapter multi-type
 * adapters which layout a row uses, and it derives that number from the type field. The VIDEO,
 * ARTICLE and TIE constants give the numbers such adapters register. A few fields carry defaults
 * (isSelect false, three money strings "0") so screens can read them before any data is set.
 */
package com.dorrivik.baiyiduo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class DataListBean implements MultiItemEntity,Serializable {

    //自定义的几种itemType
    public int itemType;

    /**
     * These numbers match the integer parsed from type in getItemType: "2" gives VIDEO, "1"
     * ARTICLE and "0" TIE.
     */
    public static int VIDEO = 2;//视频item
    public static int ARTICLE = 1;//文章item
    public static int TIE = 0;//帖子item


    /**
     * Parses the type string on every call, so type must hold a plain decimal integer; a null or
     * non-numeric value, or one with a space such as " 1", makes Integer.parseInt throw
     * NumberFormatException.
     */
    @Override
    public int getItemType() {
        return Integer.parseInt(type);
    }


    /**
     * Stores itemType and returns this so the call can be chained after construction; getItemType
     * reads type, not this field.
     */
    public DataListBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public String address;
    public String addr;
    public String area;
    public String lat;
    public String lng;
    public String state;
    public String updatedate;
    public String city;
    public String cmid;
    public String phone;
    public String uid;
    public String commnum;
    public String content;
    public String cartType;
    public String price;
    public String prodName;
    public String prodImg;

    public String linkId;
    public String type;
    public String pjNum;


    /**
     * Nested ChildListBean entries; like every reference field here without an initializer, it
     * stays null until assigned.
     */
    public List<ChildListBean> subs;

    public String userphone;

    /**
     * A primitive int, so it defaults to 0 rather than null when unset.
     */
    public int mineIcon;

    public String zhiboid;

    public String userid;

    public String time;
    public String times;

    public String paytime;

    public String usericon;
    public String viewNum;
    public String huiDate;
    public String huiInfo, huiInfo1, hui1Date;
    public String broadcaststate;
    public String txLiveType;
    public String evalNum;
    public String startTime;
    public String cid;
    public String faicon;
    public String dzNum;
    public String usernickname;
    public String fhtime;
    public String hftime;
    public String taicon;//头像
    public String tanickname;//昵称
    public List<String> paramList;//参数集合
    public List<String> serverInfo;
    public List<String> prodserverInfo;
    public String tanum1;
    public String did;
    public String remarks;
    public String productid;
    public String value1;

    public String cname;
    public String adtime;

    /**
     * Starts false, so a new bean counts as unselected until code sets it.
     */
    public boolean isSelect = false;
    /**
     * Both money fields start as the string "0" rather than null, so they can be parsed or shown
     * before any value is assigned.
     */
    public String allGoodsMoney = "0";
    public String mdGoodsMoney = "0";


    public String companyName;
    public String name;
    public String image;
    public String companyImg;
    public String state1;

    public String said;
    public String saname;
    public String sautarky;
    public String sprovince;
    public String scity;
    public String sregion;
    public String firmrange;
    public String saddr;
    public String slogo;
    public String suserid;
    public String ccname;
    public String p1id;
    public String p1image;
    public String p1name;
    public String p1state1;
    public String p2id;
    public String p2image;
    public String p2name;
    public String p2state1;
    public String cccname;
    public String sid;
    public String pcid;
    public String sprovinces;
    public String daynum;
    public String content1;
    public String num;
    public String uimg;
    public String isShid;
    public String fullprice;
    public String skuid;
    public String isAdmin;
    public String saddress;
    public String isex;
    public String uphone;
    public String iszx;
    public String isTui;
    public String title;
    public String id;
    public String iszan;
    public List<String> imgs;
    public String cpid;
    public String orderType;
    public String amount;
    public String message;
    public String nums;
    /**
     * Java serialization of this bean succeeds only if the OrdertailListBean elements are
     * serializable as well; the same holds for detailList and secondList.
     */
    public List<OrdertailListBean> ordertailList;
    /**
     * num1 and num2 share one declaration but are separate String fields, like the other counts
     * here.
     */
    public String num1, num2;
    public String createDate;
    public String nickName;
    public String skuprice;
    public String buyNum;
    public String price1;
    public String cartLength;
    public String price2;

    public String maxv;
    public String specName;
    public String specImg;
    public String isfollow;
    public String videos;
    public String num4;
    /**
     * A primitive boolean, defaulting to false.
     */
    public boolean isDoAttent;
    public String price3;
    public String limitNum;
    public String duration;
    public String allNum;
    public String usedNum;


    // 返回星级评论
    public String star;
    public String flowerName;
    public String flowerImg;
    public String serverCate;


    public String bondMoney;
    public String conditionMoney;
    public String dactMoney;


    public String cpname;
    public String videoUrl;
    public String cpimage;

    public String youMoney;

    public String faid;
    public String apid;
    public String idcardimg1;
    public String idcardimg2;
    public String ordernum;
    public String plateNo;
    public String idcard;
    public String money1;
    public String faname;
    public String mfid;
    public String fmType;
    public String state2;
    public String username;
    public String remarks1;
    public String money;

    public String createdate;

    public String sunit;
    public String skuname;
    public String endtime;
    public String state3;
    public String icon;
    public String remarks2;

    public String ddid;
    public String amount2;

    public String url;

    public String ptype;
    public String lcid;

    public String iconholder;

    public String isMy;

    public String addressdetail;

    public String isDefault;

    //地址id
    public String addressid;
    public String addName;
    public String cateName;
    public String couponid;

    /**
     * Starts as "0", so it parses to zero before any value is set.
     */
    public String couponPrice = "0";
    public String isFollow;

    public String productname;
    public String eid;
    public String ccid;
    public String mianj;
    public String img;
    public String isVip;
    public String stid;

    public String allmoney;
    public String amount1;
    public String bid;
    public String broadcast;
    public String cccid;
    public String conUrl;
    public String content2;
    public String context;
    public String credit;
    public String date;
    public String dcid;
    public String descs;
    public List<DetailListBean> detailList;
    public String distance;
    public String dtype;
    public String endTime;
    public String gid;
    /**
     * giveNUm and giveNum differ only in letter case and are two distinct fields.
     */
    public String giveNUm;
    public String giveNum;
    public List<ChildListBean> goodsList;
    public String htype;
    public String image1;
    public List<String> images;
    public String isBond;
    public String isEnter;
    public String isGive;
    public String isUseYHQ;
    /**
     * A primitive boolean, false by default.
     */
    public boolean isYidu;
    public String iscore;
    public String itype;
    public String logisticscode;
    public String logisticscode1;
    public String logisticscode2;
    public String logisticsnum;
    public String logisticsnum1;
    public String logisticsnum2;
    public String logisticstype;
    public String logisticstype1;
    public String logisticstype2;
    public String looknum;
    public String mainBusiness;
    public String marketName;
    public String mcid;
    /**
     * Typed as Object, so readers must cast its runtime value, and that value must itself be
     * serializable for the bean to serialize.
     */
    public Object menuIcon;
    public String mid;
    public String mineTitle;
    public String money2;
    public String money3;
    public String mpid;
    public String num3;
    public String objid;
    public String orderNo;
    public String ordernum1;
    public String ordertype;
    public String paramName;
    public String parentName;
    public String pid;
    public String pimage;
    public String plname;
    public String pname;
    public String poedid;
    public String poeid;
    public String point;
    /**
     * A single nested ChildListBean, separate from the subs and goodsList lists of the same type.
     */
    public ChildListBean prod;
    public String prodNum;
    public String productimage;
    public String province;
    public String s1autarky;
    public String s1id;
    public String s1name;
    public String s2autarky;
    public String s2id;
    public String s2name;
    public String salenum2;
    public String salenum3;
    public String score;
    public List<SecondListBean> secondList;
    public String shopId;
    public String shopImg;
    public String shopName;
    public String shopNum;
    public String sku1id;
    public String sku1name;
    public String sku1price;
    public String sku2id;
    public String sku2name;
    public String sku2price;
    public String sname;
    public String snum1;
    public String soldNum;
    /**
     * Held as a String, so comparisons must use string values, not ints.
     */
    public String status;
    public String teid;
    public String uname;
    public String value2;
    public String viewnum;
    public String workYear;
    public String zannum;
    public String zhekou;
    public String zhuiDate;
    public String zhuiInfo;
}
