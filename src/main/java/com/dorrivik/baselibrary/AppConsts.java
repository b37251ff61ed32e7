package com.dorrivik.baselibrary;

import com.dorrivik.baselibrary.http.L_Url;

/**
 * App-wide constants, preference keys and the state screens share while the app runs
 * (the signed-in user, the entered shop, the location, the text of the next share).
 */
public class AppConsts {

    public static final String APPname = "百易多";
    /** App id of the IM service (TUILogin.init). */
    public static final int IMAPPID = 0;

    // Keys of SharePrefUtil values.
    public static final String KUAIJIE = "isKuaijie";
    public static final String QUESTION = "questionList";
    public static final String province = "province";

    // The signed-in user, filled from the server's user info.
    public static String userId;
    public static String userName;
    public static String userPhone;
    public static String userIcon;
    public static String realName;
    public static String phone;
    public static String isReal;
    public static String isEnter;
    public static String enterName;
    public static String isPartner;
    public static String isKe = "";

    // The user's own shop and the shop being visited.
    public static String shopId;
    public static String shopStatus;
    public static String jinrushopId;

    // Location and the area list (the answer of getAllAreaList as JSON).
    public static String city = "";
    public static String siteBean;

    // What the share dialog shares next.
    public static String ShareUrl;
    public static String ShareLink;
    public static String SHARETITLE;
    public static String SHAREDES;

    // Share page addresses; callers append the id.
    public static final String ShareUrlDefault = L_Url.ShareHeHuoUrl + "uid=";
    public static final String shareUrl0 = L_Url.ShareUrl + "pages/goods/detail?id=";
    public static final String shareUrl1 = L_Url.ShareUrl + "pages/yyg/detail?id=";
    public static final String shareUrl2 = L_Url.ShareUrl + "pages/shop/index?id=";
    public static final String shareUrl4 = L_Url.ShareUrl + "pages/hhsc/detail?id=";
    public static final String shareUrl5 = L_Url.ShareUrl + "pages/video/detail?id=";
    public static final String shareUrl6 = L_Url.ShareUrl + "pages/wlgs/detail?id=";
    public static final String shareUrl7 = L_Url.ShareUrl + "pages/wlxx/detail?id=";
    public static final String shareUrl8 = L_Url.ShareUrl + "pages/yqh/detail?id=";
    public static final String shareUrl9 = L_Url.ShareUrl + "pages/ylr/detail?id=";
    public static final String shareUrl10 = L_Url.ShareUrl + "pages/zzzr/detail?id=";
}
