/*
 * Holds one detail record as public, mutable fields: mostly strings, plus lists of strings and of
 * other bean types, and single nested ShopInfoBean and DataListBean objects. There are no methods,
 * so all fields are set and read directly, and unset fields stay null. ResultBean exposes one of
 * these as its result field. Being Serializable, an instance can be written whole only when each
 * bean type it references is serializable too.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.List;

public class ObjectBean implements Serializable {

    public String id;
    public String itype;
    public String img;
    public String initNum;

    public String cartType;
    public String refmType;
    public String cartLength;
    public String refund;

    public String followNum;
    public String name;
    public String scoreNum;
    public String hideNum;
    public ShopInfoBean shopInfo;
    public DataListBean videoInfo;
    public String isShop;

    public String uphone;
    public String title;
    public String endYeal;
    public String shopNum;
    public String fenNum;
    public String isFollow;
    public String isMy;
    /**
     * cScoreNum, iScoreNum, hScoreNum, zpScoreNum, nScoreNum and zScoreNum are separate string
     * counts, and nothing in this class derives one from the others.
     */
    public String cScoreNum;
    public String iScoreNum;
    public String hScoreNum;
    public String canBuy;
    public String uname;
    public String fimg;
    public String workYear;
    public String isVerify;
    public String isReal;
    public String isAdmin;
    public String lat;
    public String lng;
    public String uid;
    public String price;
    public String distance;
    public String gphone;
    public String shopId;
    public String ishow;
    public String shopStatus;
    /**
     * fName and fImg are distinct from fname and fimg, because Java names are case-sensitive.
     */
    public String fName;
    public String fImg;
    public String buyInfo;
    public String zeroinfo;
    public String shopUname;
    public String shopUid;
    public String status;
    public String createDate;
    public String sprovinces;
    public String saddress;
    public String scity;
    public String sprovince;
    public String sregion;
    public String yunType;
    public String yunId;
    public String yunName;
    public String ztAdd;
    public String manMoney;
    public String startTime;
    public String endTime;
    public String xuel;
    public String minMoney;
    public String bondMoney;
    public String isPartner;
    public String isColl;

    public String isRealName;
    public String creditPoints;
    public String zpScoreNum;
    public String ywyj;// （1显示，2不显示
    public String uinfo;
    public String mianj;

    public String iszx;
    public String enterlImg;
    public String mainBusiness;
    public String school;
    public String detail;
    public String serverCate;
    public String isex;
    public String updateDate;
    /**
     * viewnum and viewNum differ only in case and are therefore two separate fields.
     */
    public String viewnum;
    public String plateNo;
    public String videoNum;
    public String giveNum;
    public String viewNum;
    public String limitNum;
    public String isEnter;
    public String isRealName1;
    public String birth;
    public String custSign;
    public String pjNum;
    public String isjy;
    public String source;
    public String prodNo;
    public String prodNum;
    public String isBond;
    public String zhuany;
    public String money;
    public String age;
    public String sadd;
    public String uimg;
    public String serverType;
    public List<String> serverInfo;
    public List<SpecListBean> specList;
    public List<ZzInfoBean> zzInfo;

    public List<String> certImg;
    public List<String> imgs;
    public String email;
    public String baidUrl;
    public String oneinfo;
    public List<AlInfoBean> alInfo;


    public String fname;


    /**
     * paramsList holds DataListBean items, while params below holds ParamsBean items. The two
     * lists are separate, and this class does not keep them in step.
     */
    public List<DataListBean> paramsList;

    public String enterName;
    
    public List<ParamsBean> params;

    public List<String> qryList;
    
    public List<String> companyImgs;
    public List<String> prodImgs;

    /**
     * Stock, quantities and money amounts are strings, so they need parsing before comparison or
     * arithmetic, and a null value fails to parse.
     */
    public String stock;

    public String buyNum;

    public String addMoney;
    public String addNum;
    public String baidName;
    public String cateId;
    public String cateName;
    public String companyName;
    public String content;
    public String flowerName;
    public String giveVideoNum;
    public String info;
    public String initMoney;
    public String isVip;
    public String nScoreNum;
    public String prodName;
    public String realName;
    public String remarks;
    public String score;
    public String shopPhone;
    public String workInfo;
    public String zScoreNum;
}
