/*
 * Carries a response by extending BaseBean with many public fields, most of them strings. It also
 * holds lists of DataListBean, DetailListBean, SKU, label and moderator beans, and a single
 * ObjectBean in result. There are no methods, so callers set and read the fields directly, and any
 * field left unset is null. Being Serializable, it can be written whole only if the beans it
 * references are serializable too.
 */
package com.dorrivik.baiyiduo.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultBean extends BaseBean implements Serializable {

    public String manMoney;
    public String pid;
    public String uphone;
    public String weixin;
    public String reason;
    public String isregister;
    public String email;
    public String role;
    public String ordernum;
    public String bingPhone;
    public DataObjectBean dataobject;
    public String type;//1 用户类型[1 普通用户 2 专家 3 主持人];//4用户类型 1 呼声
    public String status;
    /**
     * dataList1 and dataList below are two separate lists of the same element type, so filling one
     * leaves the other null.
     */
    public ArrayList<DataListBean> dataList1;
    public String isOpen;
    public List<String> hisList;
    public List<String> hotList;
    public String totalPage;
    public String age;
    public String xuel;
    public String workInfo;
    public String content;
    public String isable;
    public String isling;
    public String url;
    public String img;
    public String allmoney;
    public String lirunmoney;
    public String isnewuser;
    public String paymoney;
    public String isex;
    public String uinfo;
    public String isMat;
    /**
     * totalcount and totalCount differ only in case, so they are separate fields.
     */
    public String totalcount;
    public String uimg;

    public String name;
    public String broadcast;
    public String broadcaststate;
    public String zhiboid;
    public String datastr;

    public String shopAddress;
    public String uid;
    public String uname;
    public String sregion;
    public String shopId;
    public String sprovince;
    public String scity;
    public ArrayList<DataListBean> dataList;
    /**
     * result is an ObjectBean here, unlike L_ResultBean, whose result is its own nested Result
     * type.
     */
    public ObjectBean result;
    public ArrayList<DetailListBean> detailList;
    public List<String> urlList;

    public String allnum1;
    public String usernum1;
    public String itm;
    public List<String> dataarr;
    public String body;

    public String money;
    public String txToken;
    public String rytoken;
    public String totalCount;
    public String token;
    public String ishow;
    public String partnerIsable;
    public String refundInfo;
    public String phone;
    public String price;
    public String num;
    public String certImg;
    public String firmrange;//企业所在地区 0:不限 1:省内 2:全国
    public String isShop;//（是否是门店，1：是 ,2：否）
    public ArrayList<SkuListBean> skuList;
    public ArrayList<SkuNameListBean> skuNameList;
    public ArrayList<LabelListBean> labelList;
    public ArrayList<ModeratorListBean> moderatorList;

    public String allmoney1;
    public String allmoney2;
    public String allnum;
    public String allprice;
    public String orderId;
    public String orderNo;
    public String yunId;
    public String yunMoney;
    public String ywyj;

}
