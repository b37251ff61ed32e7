/*
 * Holds one detail record as a serializable set of public fields, nearly all Strings, plus four
 * lists: ordertailList of OrdertailListBean and backimages, images and pimages of strings. No
 * field has an initializer, so every reference is null until filled and must be checked before
 * use. Several lines declare two or three fields at once, each a separate String.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 详情
 */
public class DataObjectBean implements Serializable {

    public String url;
    public String urls;

    public String title;
    public String state;
    public String qrcode1;
    public String qrcode2;
    public String type;

    public String isnew;
    public String address;
    public String num7;
    public String pimage;

    /**
     * tkwctime and ordernum1 are two independent String fields declared together; the same holds
     * for each comma-separated line below.
     */
    public String tkwctime,ordernum1;
    public String fhtime,cancelreason;
    public String city,suserid,logisticstype1;
    public String nickname,logisticsnum1,lldescs;
    public String price5;
    public String allmoney;
    public String userphone,ordernum,videos;
    public String isfollow,iscoll;
    public String logisticstype;
    /**
     * count1 through count5 are all Strings; count1 is declared here with apkurl and cpname, the
     * others further down.
     */
    public String count1,apkurl,cpname;
    public String num1;
    public String num;
    public String ordertype;
    public String cccid;
    public String price2,sautarky,firmrange;
    public String remarks;
    public String commnum;
    /**
     * Price, amount and money values are Strings here, so arithmetic needs parsing, and a null or
     * empty one fails to parse.
     */
    public String price;
    public String salenum2;
    public String sid;
    public String name;
    public String cccname;
    public String phone;
    public String num2;
    /**
     * Serializing this bean succeeds only if the OrdertailListBean elements are serializable as
     * well.
     */
    public List<OrdertailListBean> ordertailList;
    public String content;
    public String icon;
    public String image;
    public String broadcaststate;
    public String broadcast;
    public String zhiboid;
    public String sname;
    public String price1;
    public String money1;
    public String skuprice1;
    public String tksqtime;
    public String djtime;
    public String pjtime;
    public String skuname;
    public String jgtime;
    public String jdtime;
    public String isbuy;
    public String xdtime;
    public String plname;
    public String state1;
    public String wktime;
    public String qrtime;
    public String skuid;
    public String invitationcode;
    public String paddress;
    public String nowtime;
    public String sqtktime;
    public String sex;
    public String salenum1;
    public String threewx;
    public String threeqq;

    /**
     * Three logistics fields on one line; the numbered variants such as logisticscode1 and
     * logisticsnum2 are declared further down.
     */
    public String logisticscode,logisticsnum,logisticstype2;

    public String begintime;
    public String endtime;
    public String backmoney;
    public String ishui;
    public String bjtime;
    public String skuprice;
    public String sprovince;
    public String balance;
    public String ismi;
    public String scity;
    public String backreason;
    public String price3;
    public String amount;
    public String snum1;
    public String salenum3;

    public String logisticscode1;
    public String logisticsnum2;

    public String ccname;
    public String userid,insid;
    public String tkyjtime;
    public String fptime,skuprice2;

    public String adtime;
    public String area;
    /**
     * A list of strings, null until set; serialization carries it with the bean, as it does images
     * and pimages.
     */
    public List<String> backimages;
    public String backremarks;
    public String backtype;
    public String birthday;
    public String ccid;
    public String constellation;
    public String count2;
    public String count3;
    public String count4;
    public String count5;
    public String cpid;
    public String cpimage;
    public String cptimes;
    public String cpurl;
    /**
     * cus1 through cus9 are nine separate String fields with no link between them in code.
     */
    public String cus1;
    public String cus2;
    public String cus3;
    public String cus4;
    public String cus5;
    public String cus6;
    public String cus7;
    public String cus8;
    public String cus9;
    public String descs;
    public String did;
    public String image2;
    public List<String> images;
    public String insname;
    public String ispay;
    public String iszan;
    public String lcid;
    public String llicon;
    public String llid;
    public String llname;
    public String logisticscode2;
    public String mainVideo;
    public String money2;
    public String money3;
    public String num3;
    public String num4;
    public String num5;
    /**
     * num1 to num8 are scattered through the class, and all are Strings.
     */
    public String num6;
    public String num8;
    public String nums;
    public String paytime;
    public String paytype;
    public String pid;
    public List<String> pimages;
    public String pname;
    public String province;
    public String ptype;
    public String pvideos;
    public String qxtime;
    public String roomid;
    public String saddress;
    public String sarea;
    public String sendtime;
    public String shtime;
    public String simage;
    public String skuprice4;
    public String slogo;
    public String snum2;
    public String snum3;
    public String sphone;
    public String state2;
    public String state3;
    public String taid;
    public String times;
    public String tkshtime;
    public String uid;
    public String uname;
    public String useraddress;
    public String usericon;
    public String username;
    public String usernum1;
    /**
     * weixin and weixin1 through weixin3 are four distinct String fields.
     */
    public String weixin;
    public String weixin1;
    public String weixin2;
    public String weixin3;
    public String writeoffcode;
    public String ystime;
    public String zannum;
}
