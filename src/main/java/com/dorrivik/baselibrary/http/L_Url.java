/*
 * Holds the app's server endpoint addresses as public static strings, and most of them are built
 * by appending a path segment to IP. Java initializes these fields once, top to bottom, when the
 * class is first used. Each derived URL therefore keeps the IP value it saw at that moment, and
 * assigning a new IP later leaves every already-built field pointing at the old server. BASE, the
 * two share links and VideoEnd do not depend on IP. Callers read the fields directly, since
 * nothing here sends a request or adds parameters.
 */
package com.dorrivik.baselibrary.http;

/**
 * Every member is a non-final static field, so any code in the app can overwrite a single URL at
 * runtime, and such a change affects only that one field. The URL fields read IP by its simple
 * name, and Java rejects that use above IP's declaration, so any new IP-based field has to be
 * declared below IP.
 */
public class L_Url {
    /**
     * Fixed literal with no path and no trailing slash. It is not derived from the system
     * property, so changing IP never moves it, and anything joined to it has to supply its own
     * leading slash.
     */
    public static String BASE =  "http://203.0.113.10";
    /** The system property baiyiduo.ip, when set before this class loads, points the app at another server. */
    public static String IP =  System.getProperty("baiyiduo.ip", "https://m.shop-app.example/prod-api/api/v1/");
    /**
     * Ends in "?", so a caller can append query parameters such as "a=1&b=2" straight after it
     * without adding a separator. Because the route sits after "#", it is a fragment the browser
     * keeps on the client side rather than sending it as part of the request path.
     */
    public static String ShareHeHuoUrl = "https://m.shop-app.example/h5/index.html#/pages/index/code?";
    /**
     * Ends in "#/", so a caller appends a client-side route such as "pages/x" directly. Everything
     * after "#" stays in the browser and never reaches the server as part of the path.
     */
    public static String ShareUrl = "https://m.shop-app.example/h5/index.html#/";

    /**
     * Starts with "?" and is meant to be appended to a media URL as its whole query string. The
     * result is only well formed when that URL has no query of its own, because otherwise it would
     * end up with a second "?".
     */
    public static String VideoEnd =   "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast";

    //用户协议
    public static String ZCXY = IP+"display/appAgreement?id=1";
    /**
     * Like ZCXY above, each agreement page uses the path display/appAgreement and differs only in
     * its id query value. This one resolves to IP followed by "display/appAgreement?id=2". The
     * join inserts no slash, so IP must end in "/", as its default does. A baiyiduo.ip value
     * without the trailing slash would glue "display" onto the last segment of the base path.
     */
    public static String YSZC = IP+"display/appAgreement?id=2";
    public static String CJSM = IP+"display/appAgreement?id=3";
    public static String GYWM = IP+"display/appAgreement?id=4";
    public static String BZFK = IP+"display/appAgreement?id=5";
    public static String MZXY = IP+"display/appAgreement?id=6";
    /**
     * The id jumps from 6 to 9 here and later from 13 to 17 at YQGZ, so the ids are not a running
     * sequence. The next page's id cannot be inferred from the last one listed and has to match
     * the id the server uses for that page.
     */
    public static String PTSH = IP+"display/appAgreement?id=9";
    public static String TSJB = IP+"display/appAgreement?id=10";
    public static String YHWG = IP+"display/appAgreement?id=11";
    public static String SPXX = IP+"display/appAgreement?id=12";
    public static String JZFB = IP+"display/appAgreement?id=13";
   public static String YQGZ = IP+"display/appAgreement?id=17";
    public static String SXGZ = IP+"display/appAgreement?id=18";








    /**
     * From here on, each endpoint is IP plus a path segment that, for nearly every field, repeats
     * the field name exactly. For example, uploadFile becomes IP followed by "uploadFile". None of
     * these fields carries a query string, so all parameters travel in whatever request the caller
     * builds around the URL.
     */
    public static String uploadFile = IP + "uploadFile";//上传文件
    /**
     * A separate path from uploadFile above, so single-file and multi-file uploads go to different
     * endpoints. Switching a caller between them changes the server route, not just a parameter.
     */
    public static String uploadFiles = IP + "uploadFiles";//上传多个文件压缩上传
    public static String getUserInfo = IP + "getUserInfo";//获取用户详细信息
    public static String updUserInfo = IP + "updUserInfo";//修改用户信息---

    public static String sendCode = IP + "sendCode";//发送验证码
    public static String getFlowerListByAdd = IP + "getFlowerListByAdd";
     public static String applyShopByUser = IP + "applyShopByUser";//申请成为商家
    public static String getMyFollowProdList = IP + "getMyFollowProdList";//收藏列表
    public static String delMyCollInfoByids = IP + "delMyCollInfoByids";//取消收藏列表
    public static String getMyProdViewList = IP + "getMyProdViewList";//我的浏览列表
    public static String delMyViewInfoByids = IP + "delMyViewInfoByids";
    public static String getFollowCustList = IP + "getFollowCustList";//获取我关注的人
    public static String saveCustFollow = IP + "saveCustFollow";//用户关注用户关注用户
    public static String saveShopFollow = IP + "saveShopFollow";//关注店铺
    public static String findMyFansList = IP + "findMyFansList";//获取关注我的人粉丝列表-
    public static String getContactsInfo = IP + "getContactsInfo";//拉取通讯录
    public static String findMyBuyOrdersList = IP + "findMyBuyOrdersList";//我的买家订单
    public static String delUserOrderById = IP + "delUserOrderById";//删除自己订单
    public static String cancelUserOrderById = IP + "cancelUserOrderById";//取消订单接口
    /**
     * This field and OneProdPayment below share the same payment comment but hold different paths,
     * userPayProdById and OneProdPayment. A caller gets whichever route it names, so the choice
     * should follow the server path the screen needs rather than the comment text.
     */
    public static String userPayProdById = IP + "userPayProdById";//订单付款
    public static String OneProdPayment = IP + "OneProdPayment";//订单付款
    public static String paymentBondMoney = IP + "paymentBondMoney";//缴纳保证金-
    public static String applyOpenVip = IP + "applyOpenVip";//开通自己vip-
    public static String applyAdvertPay = IP + "applyAdvertPay";//开通广告-
    public static String applyProdTuiInfoPay = IP + "applyProdTuiInfoPay";//购买商品推荐信息-
    public static String findTuiInfoList = IP + "findTuiInfoList";//购买活动页面
    public static String applyTuigInfoVoice = IP + "applyTuigInfoVoice";//修改订单语音,文字——
    public static String getOrderDetailById = IP + "getOrderDetailById";//订单详情
    public static String confirmReceiptById = IP + "confirmReceiptById";//买家确认收货
    public static String saveOrderExtendById = IP + "saveOrderExtendById";//买家延长收货时间
    public static String cancelRefundOrderById = IP + "cancelRefundOrderById";//买家取消退货信息
    public static String upOrderReportTos = IP + "upOrderReportTos";//买家提交申诉接口
    public static String saveOrderEvalInfo = IP + "saveOrderEvalInfo";//买家评价订单
    public static String applyOrderRefund = IP + "applyOrderRefund";//买家申请退货(退款)
    public static String getSetTuiInfo = IP + "getSetTuiInfo";//查询自己设置的推送信息获取店铺活动推送消息设置
    public static String scanningKdImg = IP + "scanningKdImg";//扫描快递单订单   买卖家二维码
    public static String getShopTuiAddressList = IP + "getShopTuiAddressList";
    public static String perfectRefundOrderById = IP + "perfectRefundOrderById";//卖家完善退货信息
    public static String shopEditOrderMoneyById = IP + "shopEditOrderMoneyById";//卖家修改订单金额
    public static String shopdeliverProdById = IP + "shopdeliverProdById";//卖家确认发货--
    public static String shopRefuseRefund = IP + "shopRefuseRefund";//卖家拒绝退款
    public static String shopAgreeRefund = IP + "shopAgreeRefund";//卖家同意退款
    public static String shopWriteoffOrderById = IP + "shopWriteoffOrderById";
    public static String delShopAddressById = IP + "delShopAddressById";//商家退货地址删除   -
    public static String setShopAddrDefault = IP + "setShopAddrDefault";//商家退货地址设置默认   -
    public static String saveOrUpdShopAddress = IP + "saveOrUpdShopAddress";//商家添加修改退货地址   -
    public static String getShopTuiAddressById = IP + "getShopTuiAddressById";//商家根据id查询退货地址信息   -
    public static String getMyBuyOrderVoiceList = IP + "getMyBuyOrderVoiceList";
    public static String getVoinceInfoById = IP + "getVoinceInfoById";//获取用语音文字订单信息
    public static String saveOrEditOrderVoice = IP + "saveOrEditOrderVoice";//修改订单语音,文字
    public static String getMyInvoiceList = IP + "getMyInvoiceList";//发票列表
    public static String getDefaultInvoice = IP + "getDefaultInvoice";//查询默认发票
    public static String setInvoiceDefaultById = IP + "setInvoiceDefaultById";//设置默认发票
    public static String delMyInvoinceById = IP + "delMyInvoinceById";//删除发票
    public static String saveOrEditInvoiceInfo = IP + "saveOrEditInvoiceInfo";//添加发票
    public static String getMySellOrderVoiceList = IP + "getMySellOrderVoiceList";//语音文字商品列表
    public static String addOrderVioceImg = IP + "addOrderVioceImg";//添加订单图片语音   -
    public static String findMyProdListByStatus = IP + "findMyProdListByStatus";
    public static String getProdSpecList = IP + "getProdSpecList";
    public static String updProdSpecInfo = IP + "updProdSpecInfo";//规格修改
    public static String getProdUpdTime = IP + "getProdUpdTime";
    public static String updMyAllProdInfo = IP + "updMyAllProdInfo";
    public static String saveProdDownByIds = IP + "saveProdDownByIds";
    public static String getProdTuiSetInfo = IP + "getProdTuiSetInfo";
    public static String getProdDetailById = IP + "getProdDetailById";
    public static String getCateListByTitle = IP + "getCateListByTitle";
    public static String getCommonCateNameList = IP + "getCommonCateNameList";
    public static String getQryCateList = IP + "getQryCateList";
    public static String getCateFwcnList = IP + "getCateFwcnList";
    public static String getMyYumTemplateList = IP + "getMyYumTemplateList";
    public static String delYunTemplateById = IP + "delYunTemplateById";
    public static String saveOrUpdYunTemplate = IP + "saveOrUpdYunTemplate";
    public static String getParamsByCateId = IP + "getParamsByCateId";
    public static String saveOrupdProdInfo = IP + "saveOrupdProdInfo";
    public static String delProdInfoByIds = IP + "delProdInfoByIds";
    public static String saveProdUpByIds = IP + "saveProdUpByIds";
    public static String replaceTuiProd = IP + "replaceTuiProd";
    public static String saveProdDownById = IP + "saveProdDownById";
    public static String getMyBalanceInfo = IP + "getMyBalanceInfo";
    public static String getMybankInfoList = IP + "getMybankInfoList";
    public static String scanningBankInfo = IP + "scanningBankInfo";
    public static String saveCustBankInfo = IP + "saveCustBankInfo";
    public static String applyUserWithdraw = IP + "applyUserWithdraw";
    public static String delMyBankInfoById = IP + "delMyBankInfoById";
    public static String getMyShopDjsOrderList = IP + "getMyShopDjsOrderList";
    public static String getUserWithdrawInfoList = IP + "getUserWithdrawInfoList";
    public static String getMyBalanceInfoList = IP + "getMyBalanceInfoList";//消费明细
    public static String getSysProblemList = IP + "getSysProblemList";
    public static String scanningIdCardImg = IP + "scanningIdCardImg";
    public static String saveUserRealInfo = IP + "saveUserRealInfo";

    public static String scannerBusinessImg = IP + "scannerBusinessImg";
    public static String applyEnterInfo = IP + "applyEnterInfo";
    public static String getBondPayList = IP + "getBondPayList";
    public static String applyRefundBondMoney = IP + "applyRefundBondMoney";
    public static String getMyAddressList = IP + "getMyAddressList";
    public static String setAddrDefault = IP + "setAddrDefault";
    public static String delAddressById = IP + "delAddressById";
    public static String getMyEvalDpjList = IP + "getMyEvalDpjList";
    public static String getMyEvalYpjList = IP + "getMyEvalYpjList";
    public static String saveEvalZhuiInfo = IP + "saveEvalZhuiInfo";
    public static String getMyReceivedEvalList = IP + "getMyReceivedEvalList";
    public static String saveEvalShopHuiInfo = IP + "saveEvalShopHuiInfo";
    public static String getUserVideoHomeInfo = IP + "getUserVideoHomeInfo";
    public static String getVipSetInfoList = IP + "getVipSetInfoList";
    public static String getAdvertTuiSetList = IP + "getAdvertTuiSetList";
    public static String getMyPartnerInfo = IP + "getMyPartnerInfo";
    public static String getMybusinessInfoList = IP + "getMybusinessInfoList";
    public static String getMyTeamInfoList = IP + "getMyTeamInfoList";
    public static String addFeedback = IP + "addFeedback";
    public static String addOrEditPayPwd = IP + "addOrEditPayPwd";//添加修改支付密码
    public static String saveUserPwd = IP + "saveUserPwd";
    public static String setUserInfo  = IP + "setUserInfo";//用户设置信息更改
    public static String getUserShopInfoById  = IP + "getUserShopInfoById";//根据id查询用户详情信息
    public static String getShopAssetsInfo  = IP + "getShopAssetsInfo";//获取用户浏览量等资产
    public static String getShopProdList  = IP + "getShopProdList";//商品列表
    public static String getShopVideoList  = IP + "getShopVideoList";//视频列表
    public static String delMyVideo  = IP + "delMyVideo";
    public static String getShopEvalList  = IP + "getShopEvalList";//商品评论
    public static String getShopCateList  = IP + "getShopCateList";//商品分类
    public static String getShopLicenceList  = IP + "getShopLicenceList";//首页认证
    public static String delShopLicenceInfo  = IP + "delShopLicenceInfo";//删除认证
    public static String getLicenceCateList  = IP + "getLicenceCateList";//获取全部证照分类列表
    public static String updLicenceInfo  = IP + "updLicenceInfo";//重新修改认证
    public static String addShopLicenceInfos  = IP + "addShopLicenceInfos";//添加证照
    public static String editShopInfoByid  = IP + "editShopInfoByid";//修改店铺信息
    public static String getUserNewMessage  = IP + "getUserNewMessage";//拉取消息对应个数接口
    public static String getUserSysMessageList  = IP + "getUserSysMessageList";//查询系统消息
    public static String findMsgBlackList  = IP + "findMsgBlackList";//拉取自己加入的黑名单
    public static String getUserHMessageList  = IP + "getUserHMessageList";//获取互动消息
    public static String userReadMessage  = IP + "userReadMessage";//将消息标记为已读
    public static String getWlcExampleInfo  = IP + "getWlcExampleInfo";//拉取欢迎待发送信息,例与系统发送
    /**
     * Here the field name and the path differ. The field is welcomeInfo, but the string it holds
     * ends in setUserWelcomeInfo. Searching the code for the path text will therefore not find the
     * places that use this field.
     */
    public static String welcomeInfo  = IP + "setUserWelcomeInfo";//设置欢迎消息
    public static String getAutoRealInfoList  = IP + "getAutoRealInfoList";//获取自动回复列表
    public static String delAutoReplyInfo  = IP + "delAutoReplyInfo";//根据id删除自动回复
    public static String setAutoReplyInfo  = IP + "setAutoReplyInfo";//修改自动回复
    public static String saveOdAutoMesg  = IP + "saveOdAutoMesg";
    public static String saveOrUpdQuickPhrases  = IP + "saveOrUpdQuickPhrases";
    public static String getUserQuickInfoList  = IP + "getUserQuickInfoList";//获取快捷回复关键词
    public static String getMusicInfoList  = IP + "getMusicInfoList";//获取音乐设置消息提示
    public static String updMyProdInfo  = IP + "updMyProdInfo";//修改商品信息
    public static String saveCollectionProd  = IP + "saveCollectionProd";//添加(取消)商品收藏
    public static String saveOrUpdAddress  = IP + "saveOrUpdAddress";//添加修改地址
    public static String getInvoinceById  = IP + "getInvoinceById";//获取用户详细发票信息
    public static String userPhoneLogin  = IP + "userPhoneLogin";
    public static String bindWxNoToUser  = IP + "bindWxNoToUser";//绑定微信
    public static String logoutUser  = IP + "logoutUser";//退出登录
    /**
     * This path and getVersionIsUpd further down are distinct strings that hit different server
     * routes. Each field holds only its own path, and neither is derived from the other.
     */
    public static String checkVersion  = IP + "checkVersion";//版本更新
    public static String findMyInvitationList  = IP + "findMyInvitationList";//查询自己的模板邀请卡
    public static String userFeedbackShop  = IP + "userFeedbackShop";//店铺反馈
    public static String saveShopReportInfo   = IP + "saveShopReportInfo";//举报店铺或者用户
    /**
     * Like every other field in this list, this is a plain path under IP with nothing appended.
     * Any callback parameters have to be added by the caller when it builds the request.
     */
    public static String callBack   = IP + "callBack";//回调
    /**
     * The 0, 1 and 2 codes in the comment are values the caller sends with the request. This field
     * stores only the path and does not check or restrict those values.
     */
    public static String saveUpdIsPhrase   = IP + "saveUpdIsPhrase";//0=文字1=图片2=语音修改快捷回复类型
    public static String getKdList   = IP + "getKdList";
    public static String unbindWxInfo   = IP + "unbindWxInfo";
    public static String getCateInfoLife   = IP + "getCateInfoLife";
    public static String getProdInfoNum   = IP + "getProdInfoNum";
    public static String uploadBusinessFile   = IP + "uploadBusinessFile";
    public static String addBrowseInfo   = IP + "addBrowseInfo";
   public static String getSaveProdQryCateList   = IP + "getSaveProdQryCateList";
    public static String getYunTemplateInfo   = IP + "getYunTemplateInfo";
    public static String updUserPhone     = IP + "updUserPhone";
    public static String getSqyyCateList     = IP + "getSqyyCateList";
    public static String checkPhoneCode    = IP + "checkPhoneCode";
    public static String getSysAutoRealInfoList     = IP + "getSysAutoRealInfoList";
    public static String getAgreementList     = IP + "getAgreementList";
    public static String getKfUid     = IP + "getKfUid";
   public static String getAboutInfo  = IP + "getAboutInfo";
   public static String findBaodCazList  = IP + "findBaodCazList";
    public static String getShopShidiStatus   = IP + "getShopShidiStatus";
    public static String userShidiApply   = IP + "userShidiApply";
    public static String getShopShidiResult     = IP + "getShopShidiResult";
    public static String delShidiInfo     = IP + "delShidiInfo";
     public static String getKuaidCode   = IP + "getKuaidCode";
    public static String getPiaoNum   = IP + "getPiaoNum";
    public static String findXinInfoList   = IP + "findXinInfoList";
    public static String orderRefundQian      = IP + "orderRefundQian";
    public static String deleteUserQuickInfo     = IP + "deleteUserQuickInfo";
    public static String getjjshyyCateList    = IP + "getjjshyyCateList";
    public static String findShareInfoList    = IP + "findShareInfoList";
    public static String getOrderShouById    = IP + "getOrderShouById";
    public static String getRefundNum    = IP + "getRefundNum";
    public static String getAllproductList    = IP + "getAllproductList";
    public static String wanUserStatus    = IP + "wanUserStatus";
    /**
     * This path and getVersionIsUpd on the next line are separate routes. Code that records a
     * skipped version and code that asks whether an update is needed must each use its own field.
     */
    public static String saveVersionhulue   = IP + "saveVersionhulue";
    public static String getVersionIsUpd   = IP + "getVersionIsUpd";
    public static String getBankNameToNo   = IP + "getBankNameToNo";
    public static String checkAddProdFlag  = IP + "checkAddProdFlag";
    public static String checkOrderisqian  = IP + "checkOrderisqian";
    public static String getTuigInfoVoice  = IP + "getTuigInfoVoice";
    /**
     * Last IP-based field. Like all the others, its value is fixed once class initialization
     * reaches it, so it reflects baiyiduo.ip only as that property stood when L_Url was first
     * used. A field added below follows the same rule and is initialized after this one.
     */
    public static String getIsShopByUid  = IP + "getIsShopByUid";

}
