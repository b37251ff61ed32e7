package com.dorrivik.baiyiduo.message;

public class JGMessage {
    /**
     * content	约	String	直播间商品
     * image	约	String	直播间商品封面
     * name	约	String	直播间用户名称
     * sales	约	String	直播间商品口令
     * productId	约	String	直播间商品Id
     * amount	约	String	直播间人气总值
     * text	约	String	直播间商品价格
     * uid	约	String	直播间uid
     * logo	约	String	直播间logo
     * userId	约	String	
     * id	约	String	直播间ID
     * nickName	约	String	直播间用户昵称
     * title	约	String	直播间标题
     * price	约	String	直播间人气值
     * forbidstatus	约	String	直播间状态参考直播间接口返回值txLiveType
     * txLiveType	约	String	1检查授权//2开启直播房间//3关闭直播房间//4禁止观众发言///5收到点赞//6发包厢//7包厢购买成功//8更新产品//9刷新个人账户
     * type	约	String	评论内容-1,小黄车弹窗-2，人气总值-3，底部状态刷新-5，产品添加-,产品上下架-,禁言状态-4，购买成功
     */
    public String content;
    public String image;
    public String name;
    public String sales;
    public String productId;
    public String amount;
    public String text;
    public String uid;
    public String logo;
    public String userId;
    public String id;
    public String nickName;
    public String title;
    /**
     * Per the list above, price holds a popularity value and text carries the product price.
     */
    public String price;
    public String forbidstatus;
    /**
     * Codes are Strings, so compare them with equals against "1", "2" and so on, not as ints.
     */
    public String txLiveType;
    public String type;
}
