/*
 * Holds the app's server addresses as public static strings that are computed once, when the class
 * is initialized. BASE is read from a system property with a built-in default, and IP appends
 * "/api/v1" to it. Almost every other field appends a fixed path to IP, a few agreement pages
 * append to BASE, and the image links are absolute. Java runs these initializers top to bottom, so
 * each derived field copies the value BASE or IP has at that moment. Callers read the fields
 * directly; there are no methods and no instance state.
 */
package com.dorrivik.baselibrary.http;

/**
 * Every member is a non-final static String. Reading any of them therefore initializes the class,
 * and that is when the system property is read. The property must be set before the first access
 * of any field. All fields are public and assignable. A reassignment changes only that one field,
 * and the Java memory model does not guarantee another thread sees it without synchronization.
 */
public class Url {
    /**
     * Root of every server address below except the fixed external image links. To point the app
     * at another server, change this initializer rather than the field at run time, because the
     * fields built from it have already copied its value when the class loaded. The system property
     * baiyiduo.base, when set before this class loads, points the app at another server.
     */
    public static String BASE = System.getProperty("baiyiduo.base", "https://m.appserver.example/prod-api");
    /**
     * Built by plain concatenation, so BASE must not end in a slash. Every endpoint path below
     * starts with one, and a trailing slash would give "//api/v1". With the default BASE, IP ends
     * in "/prod-api/api/v1". Assigning IP later does not move the endpoint fields, which copied
     * their value during initialization.
     */
    public static String IP = BASE + "/api/v1";
    /**
     * Holds only a query suffix, not a URL. It begins with '?', so it forms a valid query only
     * when appended to a URL that has no query string of its own. It takes no part in BASE or IP,
     * so redirecting the server leaves it unchanged.
     */
    public static String VideoEnd = "?ci-process=snapshot&time=0.01";
    /**
     * Copies the value BASE has during initialization and lacks the "/api/v1" segment that IP
     * adds. The agreement pages CJSM, GYWM and BZFK build on BASE itself, not on this field.
     * Reassigning either field later therefore does not update those page addresses.
     */
    public static String WebIP = BASE;
    //现金图片
    public static String goods1 = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimgservice.suning.cn%2Fuimg1%2Fb2c%2Fimage%2F9gg9_aBcIYCiGuEC71Pxdg.jpg_800w_800h_4e&refer=http%3A%2F%2Fimgservice.suning.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650531513&t=cbc890ed8d2d32f43f1948c85b57a401";
    /**
     * Both goods links are absolute literals on an outside image host, not derived from BASE. The
     * system property and any BASE change leave them untouched. Their query strings already
     * contain '?' and '&', so appending another query would need '&', not VideoEnd's leading '?'.
     */
    public static String goods2 = "https://img0.baidu.com/it/u=3948136379,3589695756&fm=253&fmt=auto&app=120&f=PNG?w=801&h=447";

    //用户注册协议
    public static String ZCXY = IP + "/display/appAgreement?id=1";
    //隐私政策
    public static String YSZC = IP + "/display/appAgreement?id=2";
    //创建说明
    public static String CJSM = BASE + "/display/agreement?id=3";
    //关于我们
    public static String GYWM = BASE + "/display/agreement?id=4";
    //帮助反馈
    public static String BZFK = BASE + "/display/agreement?id=5";
    //买家协议
    public static String MZXY = IP + "/display/appAgreement?id=6";

    //默认图片
    public static String PIC = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F019ab05733da146ac7252631b9c19c.jpg%401280w_1l_2o_100sh.jpg&refer=http%3A%2F%2Fimg.zcool.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1640835699&t=9f52fef0fc625bb18599d6b4bcb7fb15";
    /**
     * Like PIC above, this is a complete external address fixed in the source. Pointing the app at
     * another server does not change it.
     */
    public static String HEAD = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic1.win4000.com%2Fmobile%2F2019-07-12%2F5d284d8ac982f.jpg&refer=http%3A%2F%2Fpic1.win4000.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1641172712&t=80080bccd80a03a7f1df90f5ed08047e";
    /**
     * Shares the default BASE host but uses a path outside "/prod-api", and it is a literal rather
     * than derived from BASE. When the system property selects another server, this address still
     * points at the default host.
     */
    public static String LOGO = "https://m.appserver.example/userfiles/img/ic_head.png";

    //上传单个文件
    public static String uploadoneFile = IP + "/uploadFile";

    //上传多个文件不水印
    public static String uploadFilesNoMark = IP + "/uploadFilesNoMark";
    //上传多个文件
    public static String uploadmanyFile = IP + "/uploadFiles";

    //获取验证码
    public static String sendCode = IP + "/sendCode";

    //手机登录
    public static String userPhoneCodeLogin = IP + "/userPhoneCodeLogin";
    //     //微信登录查询是否授权登录
    public static String wxUserLogin = IP + "/wxUserLogin";
    //    //微信登录查用户绑定信息
    public static String userBindPhone = IP + "/userBindPhone";
    //    //用户密码登录
    public static String userPasswordLogin = IP + "/userPasswordLogin";
    //    //用户注册
    public static String userRegister = IP + "/userRegister";
    //    //忘记密码/retrievepassword
    public static String retrievepassword = IP + "/retrievepassword";
    //获取热搜关键词
    public static String getHothistoryList = IP + "/getHothistoryList";
    //    //删除历史搜索记录
    public static String delHistoryQryInfo = IP + "/delHistoryQryInfo";
    //    //搜索结果搜索分类
    public static String getQryCateList = IP + "/getQryCateList";
    //    //统计应用查询花卉信息
    public static String getNavQryProdList = IP + "/getNavQryProdList";

    //统计应用获取分类信息
    public static String getNavCateList = IP + "/getNavCateList";
    //获取分类花卉列表 getCateInfoList
    public static String getCateInfoList = IP + "/getCateInfoList";
    //统计应用获取二级分类
    public static String getNacFlowersTwoList = IP + "/getNacFlowersTwoList";

    //首页获取随机花卉基地信息
    public static String getRandomFlowerInfo = IP + "/getRandomFlowerInfo";

    //首页获取配置的轮播图及导航
    public static String getNavBannerList = IP + "/getNavBannerList";
    //首页获取猜你喜欢列表
    public static String findRecommend = IP + "/findRecommend";
    //导航到基地获取花卉基地列表
    public static String findNavCateProd = IP + "/findNavCateProd";
    //获取花卉基地信息
    public static String getFlowerInfoById = IP + "/getFlowerInfoById";

    //获取入驻花卉的申请信息
    public static String getFlowerMarketApplyInfo = IP + "/getFlowerMarketApplyInfo";
    //申请花卉基地
    public static String userApplyFlower = IP + "/userApplyFlower";
    //获取花卉基地的申请信息
    public static String getUserFlowerApplyInfo = IP + "/getUserFlowerApplyInfo";
    //查看下单入住协议花店列表/findCheckinShopList
    public static String findCheckinShopList = IP + "/findCheckinShopList";
    // 全部观赏分类花木
    public static String getCateYqhList = IP + "/getCateYqhList";
    /**
     * Together with getCateYqhList above and the detail lookup below, forms the Yqh group. The
     * path keeps its lowercase "yqh" exactly as written. Under the URI standard the path component
     * is case-sensitive, so this casing has to match the server's route and cannot be normalized
     * to match the neighbouring fields.
     */
    public static String getyqhInfoList = IP + "/getyqhInfoList";
    // 花木详情
    public static String getYqhInfoDetailById = IP + "/getYqhInfoDetailById";
    /**
     * Save endpoint of the Yqh group. It follows the same shape as saveYlrInfo, saveWlgsInfo and
     * saveZzzrInfo further down: IP plus a single path segment, fixed at class initialization.
     */
    public static String saveYqhInfo = IP + "/saveYqhInfo";
    /**
     * Returns the current user's own Yqh entries. The path spells "MY" in capitals, and the field
     * name matches the path exactly, so searching by either finds the other.
     */
    public static String getMYYqhInfo = IP + "/getMYYqhInfo";
    /**
     * Deletion endpoint for the user's own Yqh entries, paired with getMYYqhInfo above. The path
     * is "deleMy..." with a lowercase "y" after "My", unlike the "MY" of the listing path.
     */
    public static String deleMyYqhInfo = IP + "/deleMyYqhInfo";


    /**
     * Starts the Ylr group, which repeats the Yqh layout: a category list, a list, a lookup by id,
     * save, the user's own entries and delete. As with all IP-based fields, each value is IP
     * followed by "/" and the field name, so with the default BASE this one ends in
     * "/api/v1/getCateYlrList".
     */
    public static String getCateYlrList = IP + "/getCateYlrList";
    /**
     * List endpoint of the Ylr group. Its path uses lowercase "ylr", unlike the capitalized "Ylr"
     * of its neighbours, and it must be sent with exactly this casing.
     */
    public static String getylrInfoList = IP + "/getylrInfoList";
    /**
     * Lookup by id in the Ylr group. The Yqh counterpart is named getYqhInfoDetailById rather than
     * ...InfoById, so the two groups cannot be paired by a simple rename.
     */
    public static String getYlrInfoById = IP + "/getYlrInfoById";
    /**
     * Save endpoint of the Ylr group, same single-segment form as the other save paths.
     */
    public static String saveYlrInfo = IP + "/saveYlrInfo";
    /**
     * The user's own Ylr entries. It uses the same capital "MY" spelling as getMYYqhInfo and
     * getMYWlgsInfo.
     */
    public static String getMYYlrInfo = IP + "/getMYYlrInfo";
    /**
     * General user-information endpoint placed inside the Ylr group, although its path carries no
     * Ylr prefix. It is distinct from memberinfo and getmemberinfodetail further down, which use
     * other paths.
     */
    public static String getUserInfo = IP + "/getUserInfo";
    /**
     * Deletion endpoint closing the Ylr group, matching the "deleMy..." spelling of deleMyYqhInfo
     * and deleMyWlgsInfo.
     */
    public static String deleMyYlrInfo = IP + "/deleMyYlrInfo";


    // 全部物流信息
    public static String getwlxxInfoList = IP + "/getwlxxInfoList";
    // 根据id获取物流信息
    public static String getWlxxInfoById = IP + "/getWlxxInfoById";
    /**
     * Save endpoint of the Wlxx group, which begins with the list and id lookups just above.
     */
    public static String saveWlxxInfo = IP + "/saveWlxxInfo";
    /**
     * The user's own Wlxx list. Unlike the Yqh, Ylr and Wlgs groups, the path spells "My" followed
     * by "List", so the group naming patterns differ and must be copied exactly.
     */
    public static String getMyWlxxInfoList = IP + "/getMyWlxxInfoList";
    /**
     * Deletion in the Wlxx group. The path ends in "Byids" (plural, lowercase "ids"), while the
     * other groups use "deleMy..." names. This group's delete path follows a different pattern.
     */
    public static String delWlxxInfoByids = IP + "/delWlxxInfoByids";

    // 物流公司/getwlgsInfoList
    public static String getwlgsInfoList = IP + "/getwlgsInfoList";
    //根据id获取物流公司信息
    public static String getWlgsInfoById = IP + "/getWlgsInfoById";
    /**
     * Save endpoint of the Wlgs group. That group starts with getwlgsInfoList, whose lowercase
     * "wlgs" differs from this capitalized "Wlgs".
     */
    public static String saveWlgsInfo = IP + "/saveWlgsInfo";
    /**
     * The user's own Wlgs entries, using the capital "MY" form shared with the Yqh and Ylr groups.
     */
    public static String getMYWlgsInfo = IP + "/getMYWlgsInfo";
    /**
     * Wlgs deletion, in the "deleMy..." form used by the Yqh and Ylr groups.
     */
    public static String deleMyWlgsInfo = IP + "/deleMyWlgsInfo";

    /**
     * Starts the Zzzr group, which has no comment of its own. Like the Wlxx group, its listing
     * path uses lowercase "zzzr" while the lookup and save paths capitalize it.
     */
    public static String getzzzrInfoList = IP + "/getzzzrInfoList";
    /**
     * Lookup by id in the Zzzr group, same "...InfoById" shape as getWlxxInfoById.
     */
    public static String getZzzrInfoById = IP + "/getZzzrInfoById";
    /**
     * Save endpoint of the Zzzr group.
     */
    public static String saveZzzrInfo = IP + "/saveZzzrInfo";
    /**
     * The user's own Zzzr list. It mixes "My" with lowercase "zzzr", a spelling found nowhere else
     * in this class, and must be kept exactly.
     */
    public static String getMyzzzrInfoList = IP + "/getMyzzzrInfoList";
    /**
     * Deletes Zzzr entries by ids, using "delete" spelled out where the Wlxx group uses "del". The
     * two paths are not interchangeable.
     */
    public static String deleteZzzrInfoByids = IP + "/deleteZzzrInfoByids";


    // 零售商品列表
    public static String findOneZeroProdList = IP + "/findOneZeroProdList";
    // 零售商品详情
    public static String getOneZeroProdDetail = IP + "/getOneZeroProdDetail";

    //获取供应商品的模糊搜索类目
    public static String getCateListByTitle = IP + "/getCateListByTitle";
    //获取类目下的供应商品属性
    public static String getParamsByCateId = IP + "/getParamsByCateId";
    //新增供应商品
    public static String saveOrupdOneProdInfo = IP + "/saveOrupdOneProdInfo";
    //    //零售型 编辑新增商品
    public static String saveOrupdZeroProdInfo = IP + "/saveOrupdZeroProdInfo";
    //供应商品申请入住平台 / applyOneProdPay
    public static String applyOneProdPay = IP + "/applyOneProdPay";
    //供应商品申请入住平台后二次付款
    public static String OneProdPayment = IP + "/OneProdPayment";
    //零售型申请入住平台并成为合伙人
    public static String applyZeroProdReceive = IP + "/applyZeroProdReceive";
    //获取合伙人申请等级信息
    public static String getApplyHhrImg = IP + "/getApplyHhrImg";
    //申请合伙人
    public static String applyPartnerInfo = IP + "/applyPartnerInfo";

    //获取分类行业视频资讯
    public static String getCateHyzxList = IP + "/getCateHyzxList";
    //通过分类获取对应的视频
    public static String getHyzxInfoList = IP + "/getHyzxInfoList";
    //获取视频详情
    public static String getHyzxInfoById = IP + "/getHyzxInfoById";
    //    //获取店铺优惠券
    public static String getCouponList = IP + "/getCouponList";
    //    //作废优惠券
    public static String toVoidCouponById = IP + "/toVoidCouponById";
    //    //删除优惠券
    public static String delCouponById = IP + "/delCouponById";
    //    //保存优惠券
    public static String saveShopCouponInfo = IP + "/saveShopCouponInfo";

    //    //获取商品一级分类
    public static String getProdCateList = IP + "/getProdCateList";
    //获取热度
    public static String getProdCateHotList = IP + "/getProdCatehotList";
    //    //根据一级分类获取二级以及所有的商品
    public static String findCateListByOne = IP + "/findCateListByOne";
    //    //获取商品详情
    public static String getProdDetailById = IP + "/getProdDetailById";
    //    //获取推荐商品
    public static String prodDetailTuiList = IP + "/prodDetailTuiList";
    //    //收藏商品
    public static String saveCollectionProd = IP + "/saveCollectionProd";
    //    //获取商品留言列表
    public static String getProdEvalList = IP + "/getProdEvalList";
    //    //获取用户收货地址
    public static String getMyAddressList = IP + "/getMyAddressList";
    //用户下单获取微信或支付宝支付信息，并获取订单Id
    public static String userApplyProdPay = IP + "/userApplyProdPay";
    //    //获取用户当前余额
    public static String getYunMoney = IP + "/getYunMoney";
    //    //根据视频Id获取视频详情
    public static String findUserVideoByid = IP + "/findUserVideoByid";
    //删除我的视频
    public static String delMyVideo = IP + "/delMyVideo";
    //取消或开关发布视频
    public static String showOrHideVideo = IP + "/showOrHideVideo";
    //        //视频点赞
    public static String saveVideoGiveInfo = IP + "/saveVideoGiveInfo";
    //视频号首页用户获取内容
    public static String getUserVideoHomeInfo = IP + "/getUserVideoHomeInfo";
    //            //关注页我关注的用户信息
    public static String findMYFollowCustList = IP + "/findMYFollowCustList";
    //            //获取我关注的用户发布的视频
    public static String findMyFollowVideoList = IP + "/findMyFollowVideoList";
    //                   //获取推荐列表
    public static String findTuiVideoList = IP + "/findTuiVideoList";
    //                      //获取视频留言列表
    public static String findVideoEvalList = IP + "/findVideoEvalList";
    //    //保存视频留言
    public static String saveVideoEvalInfo = IP + "/saveVideoEvalInfo";
    //                //删除视频留言
    public static String delVideoPingInfo = IP + "/delVideoPingInfo";
    //                        //保存关注用户信息
    public static String saveCustFollow = IP + "/saveCustFollow";
    //                            //保存视频播放信息
    public static String saveVideoViewInfo = IP + "/saveVideoViewInfo";
    //                              //获取视频举报主题列表
    public static String getVideoReportList = IP + "/getVideoReportList";
    //        //获取聊天举报主题列表
    public static String getLiaoCateList = IP + "/getLiaoCateList";
    //        //保存聊天举报信息
    public static String saveLiaoReport = IP + "/saveLiaoReport";
    //                //保存视频举报信息
    public static String saveVideoReportInfo = IP + "/saveVideoReportInfo";
    //        //获取商品举报主题列表
    public static String getProdReportList = IP + "/getProdReportList";
    //        //保存商品举报信息
    public static String saveProdReportInfo = IP + "/saveProdReportInfo";
    //                        //保存评论点赞
    public static String saveEvalGiveInfo = IP + "/saveEvalGiveInfo";
    //获取带货商品视频
    public static String qryVideoListContent = IP + "/qryVideoListContent";
    //获取视频编辑信息
    public static String getVideoInfo = IP + "/getVideoInfo";
    //获取店铺视频
    public static String getShopVideoList = IP + "/getShopVideoList";
    //获取店铺商品
    public static String findMyProdInfoList = IP + "/findMyProdInfoList";
    //新增视频
    public static String saveVideoInfo = IP + "/saveVideoInfo";
    //    //我的联运企业
    public static String getMYlyyyInfo = IP + "/getMYlyyyInfo";
    //    //删除联运企业信息
    public static String deleMyYygLysInfo = IP + "/deleMyYygLysInfo";
    //根据id获取市场信息
    public static String getUserShopInfoById = IP + "/getUserShopInfoById";

    //分类获取花期信息
    public static String getFlowerDurationList = IP + "/getFlowerDurationList";
    /**
     * Starts a run of endpoints with no comments. Each is still IP, then "/", then a name
     * identical to its field. This one is a separate path from getCouponList above, which also
     * lists coupons, so the two cannot be swapped.
     */
    public static String getShopCouponList = IP + "/getShopCouponList";
    /**
     * Like every IP-based field, copies IP during class initialization. A different server has to
     * be chosen through BASE before the class loads.
     */
    public static String getFlowerListByAdd = IP + "/getFlowerListByAdd";
    /**
     * A separate path from saveVideoViewInfo above. Both deal with video views, but they are
     * different endpoints.
     */
    public static String addVideoViewNum = IP + "/addVideoViewNum";
    /**
     * Joins the report endpoints above (saveVideoReportInfo, saveProdReportInfo, saveLiaoReport)
     * with its own path. Each report target has its own save endpoint.
     */
    public static String saveCustReportInfo = IP + "/saveCustReportInfo";
    /**
     * Single-segment path like its neighbours; the field name and path match exactly.
     */
    public static String getIsShopByUid = IP + "/getIsShopByUid";
    /**
     * Differs from the field sendmessage further down only by the capital "M", in both the field
     * name and the path. Because URI paths are case-sensitive, these are two distinct endpoints,
     * and each caller must pick the one whose exact path it needs.
     */
    public static String sendMessage = IP + "/sendMessage";
    /**
     * Adds a report endpoint for the Zzzr group, separate from the Zzzr save and delete paths
     * above.
     */
    public static String saveZzzrReportInfo = IP + "/saveZzzrReportInfo";
    /**
     * Same IP-plus-name form. With the default BASE its value ends in
     * "/api/v1/getUserQuickInfoList".
     */
    public static String getUserQuickInfoList = IP + "/getUserQuickInfoList";
    /**
     * Order history under its own path. It is separate from myorderlist further down, which lists
     * orders through another route.
     */
    public static String findMyHisOrdersList = IP + "/findMyHisOrdersList";
    /**
     * Plain IP-based endpoint, fixed at class initialization.
     */
    public static String getYunTemplateInfo = IP + "/getYunTemplateInfo";
    /**
     * Distinct path from both sendMessage and sendmessage, making three message-sending endpoints
     * that differ only in their paths.
     */
    public static String sendCustMessage = IP + "/sendCustMessage";
    /**
     * Plain IP-based endpoint; field name and path are identical.
     */
    public static String scannerPartnerCode = IP + "/scannerPartnerCode";
    /**
     * A separate path from getQryCateList above, even though both fetch query categories.
     */
    public static String getSaveProdQryCateList = IP + "/getSaveProdQryCateList";
    /**
     * Plain IP-based endpoint; field name and path are identical.
     */
    public static String getSetTuiInfo = IP + "/getSetTuiInfo";
    /**
     * Plain IP-based endpoint. It sits near, but is not the same as, getcustomerinformation and
     * customerinformation further down.
     */
    public static String getKfIds = IP + "/getKfIds";
    /**
     * Plain IP-based endpoint; field name and path are identical.
     */
    public static String getUserOrderRole = IP + "/getUserOrderRole";
    /**
     * One of two "Black" save paths, alongside saveJieUserBlack near the end. They are different
     * endpoints.
     */
    public static String saveMsgBlack = IP + "/saveMsgBlack";

    //用户登录
    public static String userLogin = IP + "/userLogin";
    //    //通过手机号注册
    public static String phoneRegister = IP + "/phoneRegister";
    //    //重置用户密码
    public static String forgetPwd = IP + "/forgetPwd";
    //    //第三方登录
    public static String threeLogin = IP + "/wxUserLogin";
    //    //获取用户信息
    public static String memberinfo = IP + "/memberinfo";
    //    //取消第三方绑定

    public static String membercancelthird = IP + "/membercancelthird";
    //    //绑定第三方
    public static String memberbindthird = IP + "/memberbindthird";
    //    //第三方用户绑定手机号
    public static String userbindingphone = IP + "/userbindingphone";
    //    //获取用户收货地址
    public static String myAddressList = IP + "/myAddressList";
    //    //删除用户地址
    public static String deleteAddress = IP + "/deleteAddress";
    //    //获取版本最新信息
    public static String versionupdate = IP + "/versionupdate";
    //    //注销用户账号
    public static String deletemember = IP + "/deletemember";
    //    //获取用户产品收藏列表
    public static String getmyproductcollList = IP + "/getmycollproductList";
    //    //删除用户产品收藏列表
    public static String deletemycollproduct = IP + "/deletemycollproduct";
    //    //获取用户浏览记录
    public static String getmyfootproductList = IP + "/getmyfootproductList";
    //    //删除浏览器记录
    public static String myfootproductdelete = IP + "/myfootproductdelete";
    //    //获取轮播图
    public static String getbannerlist = IP + "/getbannerlist";
    //    //获取首页分类品类
    public static String getclassiftui = IP + "/getclassiftui";
    //    //猜你喜欢推荐
    public static String getpreferredcinema = IP + "/getpreferredcinema";
    //    //首页猜您喜欢
    public static String getprefergood = IP + "/getprefergood";
    //    //首页发现好物
    public static String getfindgood = IP + "/getfindgood";
    //    //热门产品推荐列表
    public static String gettuiproductList = IP + "/gettuiproductList";
    //    //获取一级分类
    public static String productclasslist1 = IP + "/productclasslist1";
    //    //获取二级分类
    public static String productclasslist2 = IP + "/productclasslist2";
    //    //获取三级分类
    public static String productclasslist3 = IP + "/productclasslist3";
    //    //获取所有分类
    public static String allproductclasslist = IP + "/allproductclasslist";
    //    //获取产品
    public static String getproductList = IP + "/getproductList";
    //    //获取产品详情
    public static String productdetail = IP + "/getproductdetail";
    //    //获取产品详情
    public static String getproductdetail1 = IP + "/getproductdetail1";


    //获取产品规格详情
    public static String productskudetail = IP + "/productskudetail";
    //    //获取产品信息收藏
    public static String productcoll = IP + "/productcoll";
    //    //获取产品评价分页
    public static String getproductsevaluatelist = IP + "/getproductsevaluatelist";
    //    //猜你喜欢产品
    public static String getpipeiproductList = IP + "/getpipeiproductList";
    //    //立即购买
    public static String immediatelypurchase = IP + "/immediatelypurchase";
    //    //购物车购买
    public static String shopgoodscarpurchase = IP + "/shopgoodscarpurchase";
    //    //微信支付
    public static String weixinpay = IP + "/weixinpay";
    //    //支付宝支付
    public static String zhifubaopay = IP + "/zhifubaopay";
    //    //获取利润分配比例
    public static String getproportions = IP + "/getproportions";
    //    //获取抽奖产品列表
    public static String getdrawproductList = IP + "/getdrawproductList";
    //    //利润抽奖下单
    public static String lirunluckdraworder = IP + "/lirunluckdraworder";
    //    //获取利润抽奖产品信息
    public static String getproductdetail3 = IP + "/getproductdetail3";
    //    //未抽奖
    public static String mylirunorderreceive = IP + "/mylirunorderreceive";
    //    //获取购物车列表
    public static String getmyproductcarlist = IP + "/getmyproductcarlist";
    //    //购物车删除
    public static String deleteproductcar = IP + "/deleteproductcar";
    //    //我的订单列表
    public static String myorderlist = IP + "/myorderlist";
    //    //我的订单详情
    public static String myorderdetail = IP + "/myorderdetail";
    //    //取消订单
    public static String ordercancel = IP + "/ordercancel";
    //    //提交订单
    public static String combinationpay = IP + "/combinationpay";
    //    //确认收货
    public static String orderconfirm = IP + "/orderconfirm";
    //    //删除订单
    public static String orderdelete = IP + "/orderdelete";

    //    //查看物流
    public static String lookwuliu = IP + "/lookwuliu";

    //    //查看物流
    public static String getkuaidi100 = IP + "/getkuaidi100";
    //    //客服信息
    public static String getcustomerinformation = IP + "/getcustomerinformation";
    //    //我的订单待评价
    public static String myorderevaluatelist = IP + "/myorderevaluatelist";
    //    //获取专区信息
    public static String getspecialarea = IP + "/getspecialarea";
    //    //获取产品盒子列表
    public static String getboxproductList = IP + "/getboxproductList";
    //    //我的盲盒订单
    public static String myblindboxorderlist = IP + "/myblindboxorderlist";
    //    //盲盒订单确认收货
    public static String myblindboxorderreceive = IP + "/myblindboxorderreceive";
    //    //盒子合成正品
    public static String addspecialareaorder = IP + "/addspecialareaorder";
    //    //余额购买
    public static String balancepay = IP + "/balancepay";
    //    //接口盲盒下单
    public static String blindboxorder = IP + "/blindboxorder";
    //    //盲盒下单获取产品信息
    public static String getproductdetail2 = IP + "/getproductdetail2";
    //    //获取对应专区列表
    public static String getfilmproductList = IP + "/getfilmproductList";
    //    //根据订单ID获取评价
    public static String getproductsevaluatecommlist = IP + "/getproductsevaluatecommlist";
    //    //评论
    public static String productevaluatecomment = IP + "/productevaluatecomment";
    //    //回复评论
    public static String productevaluatecommenthuifu = IP + "/productevaluatecommenthuifu";
    //    //点赞
    public static String productevaluatezan = IP + "/productevaluatezan";
    //    //我要退货
    public static String orderrefund = IP + "/orderrefund";
    //    /////确认退货
    public static String orderrefundsend = IP + "/orderrefundsend";
    //    //动态贴子列表
    public static String getplateslist = IP + "/getplateslist";
    //    //动态点赞操作
    public static String dynamiczan = IP + "/dynamiczan";
    //    //增加修改动态贴子
    public static String adddynamicsetup = IP + "/adddynamicsetup";
    //    //获取举报理由列表
    public static String getreportreason = IP + "/getreportreason";
    //    //添加举报内容
    public static String addreports = IP + "/addreports";
    //    //关注操作
    public static String memberfollow = IP + "/memberfollow";
    //    //获取用户信息及我的信息
    public static String getmemberinfodetail = IP + "/getmemberinfodetail";
    //    //获取我的粉丝列表
    public static String getmyfanslist = IP + "/getmyfanslist";
    //    //获取我的关注列表1
    public static String getmyfollowlist1 = IP + "/getmyfollowlist1";
    //    // 获取我的关注列表2
    public static String getmyfollowlist2 = IP + "/getmyfollowlist2";
    //    // 获取我的关注列表3
    public static String getmyfollowlist3 = IP + "/getmyfollowlist3";
    //    //店铺关注接口
    public static String shopfollow = IP + "/shopfollow";
    //    //修改用户信息
    public static String editmemberInfo = IP + "/editmemberInfo";
    //    //获取动态贴子详情
    public static String getplatesdetail = IP + "/getplatesdetail";
    //    //增加修改个人背景页
    public static String addmydynamic = IP + "/addmydynamic";
    //    //发消息
    public static String sendmessage = IP + "/sendmessage";
    //    领取优惠券
    public static String receivecoupon = IP + "/receivecoupon";
    //    //添加放入购物车的商品
    public static String addproductcar = IP + "/addproductcar";
    //    //获取店铺信息
    public static String getshopdetail = IP + "/getshopdetail";
    //    //获取店铺上的商品分类
    public static String shopclasslist = IP + "/shopclasslist";
    //    //获取用户已领取的优惠券
    public static String mycouponlist = IP + "/mycouponlist";
    //    //添加收货地址列表
    public static String addAddress = IP + "/addAddress";
    //    //修改支付密码接口
    public static String updatepaypassword = IP + "/updatepaypassword";
    //    //增加支付密码接口
    public static String addpaypassword = IP + "/addpaypassword";
    //    //获取充值会员充值列表
    public static String memberRecharge = IP + "/memberRecharge";
    //    //修改购物车数量接口
    public static String editproductcar = IP + "/editproductcar";
    //    //评价接口
    public static String orderevaluate = IP + "/orderevaluate";
    //    新增取消订单接口
    public static String cancelorderback = IP + "/cancelorderback";
    //    //新增获取会员充值信息
    public static String getmemberprice = IP + "/getmemberprice";
    //    新增会员购买
    public static String addmemberpriceorder = IP + "/addmemberpriceorder";
    //    新增私人定制主接口
    public static String mycustomizedorderlist = IP + "/mycustomizedorderlist";
    //    获取私人定制二级分类
    public static String getcustomizedclass2 = IP + "/getcustomizedclass2";
    //    ///挑选订单
    public static String choicecustomizedorder = IP + "/choicecustomizedorder";
    //    ///取消私人定制订单
    public static String cancelcustomizedorder = IP + "/cancelcustomizedorder";
    //    ///确认私人定制订单
    public static String confirmcustomizedorder = IP + "/confirmcustomizedorder";
    //    ///获取私人定制订单进度列表
    public static String getcustomizedorderspeedlist = IP + "/getcustomizedorderspeedlist";
    //    ///支付尾款
    public static String paycustomizedorder1 = IP + "/paycustomizedorder1";
    //    ///支付全款
    public static String paycustomizedorder2 = IP + "/paycustomizedorder2";
    //    ///私人定制收货
    public static String Receivingcustomizedorder = IP + "/Receivingcustomizedorder";
    //    ///移除相关任务接口
    public static String deletecustomizedevaluate = IP + "/deletecustomizedevaluate";
    //    ///私人定制过程中沟通
    public static String addcustomizedevaluate = IP + "/addcustomizedevaluate";
    //    ///我的私人定制主要信息
    public static String mycustomizedorderdetail = IP + "/mycustomizedorderdetail";
    //    ///私人定制任务列表
    public static String getcustomizedorderdetaillist = IP + "/getcustomizedorderdetaillist";
    //    ///我的私人定制的设计稿
    public static String mycustomizeddesignlist = IP + "/mycustomizeddesignlist";
    //    ///删除──取消私人定制的设计稿
    public static String customizeddesigndelete = IP + "/customizeddesigndelete";
    //    ///获取我的定制的修改稿
    public static String mycustomizedmodificationlist = IP + "/mycustomizedmodificationlist";
    //    ///取消修改，接受修改
    public static String customizedmodificationdelete = IP + "/customizedmodificationdelete";
    //    ///我的主播评价情况
    public static String getmyappraisalanchorlist = IP + "/getmyappraisalanchorlist";
    //    ///我的平台评价情况
    public static String getmyappraisalplatformlist = IP + "/getmyappraisalplatformlist";
    //    ///申请版主接口
    public static String applyplatesmoderator = IP + "/applyplatesmoderator";
    //    ///个人账户信息
    public static String getmembermoneylist = IP + "/getmembermoneylist";
    //    ///申请提现接口
    public static String addwithdrawal = IP + "/addwithdrawal";
    //    ///我的消息通知
    public static String mymembernoticeslist = IP + "/mymembernoticeslist";
    //    ///消息已经阅读接口
    public static String mymembernoticesread = IP + "/mymembernoticesread";
    //    ///我的未读（信息）主题数量
    public static String mymembernoticesnum = IP + "/mymembernoticesnum";
    //    ///获取我的评论接口
    public static String getmyproductevaluatelist = IP + "/getmyproductevaluatelist";
    //    ///删除我的评论
    public static String deletemyevaluate = IP + "/deletemyevaluate";
    //    ///问题列表
    public static String problemslist = IP + "/problemslist";
    //    ///店铺列表
    public static String getshopList = IP + "/getshopList";
    //    ///产品带货视频列表
    public static String getbroadcastsproductList = IP + "/getbroadcastsproductList";
    //    ///修改密码
    public static String updatePassword = IP + "/updatePassword";
    //    ///铺货平台反馈接口
    public static String addlearningevaluate = IP + "/addlearningevaluate";
    //    ///获取客服链接
    public static String customerinformation = IP + "/customerinformation";
    /**
     * Closes the class with more uncommented IP-based endpoints. Each path is "/" plus the field
     * name, so the field name is enough to find the route.
     */
    public static String addShopZxNum = IP + "/addShopZxNum";
    /**
     * Plain IP-based endpoint, fixed when the class initializes.
     */
    public static String getIsOpenFlowers = IP + "/getIsOpenFlowers";
    /**
     * The second "Black" save path, separate from saveMsgBlack above.
     */
    public static String saveJieUserBlack = IP + "/saveJieUserBlack";
    /**
     * Deletes a message by id. It is separate from delMsg-style operations elsewhere, and here the
     * path uses "ById".
     */
    public static String delMsgInfoById = IP + "/delMsgInfoById";
    /**
     * A separate path from getNavBannerList and getNavCateList above, which also start with
     * "getNav".
     */
    public static String getNavModsetList = IP + "/getNavModsetList";
    /**
     * Another "getNavQry" path, alongside getNavQryProdList above. They differ only in "Shop"
     * versus "Prod".
     */
    public static String getNavQryShopList = IP + "/getNavQryShopList";
    /**
     * Plain IP-based endpoint; field name and path are identical.
     */
    public static String getHehuoInfo = IP + "/getHehuoInfo";
    /**
     * Last field initialized. By this point IP has been copied into every endpoint above, so any
     * later change to BASE or IP affects none of them.
     */
    public static String getAllAreaList = IP + "/getAllAreaList";
}
