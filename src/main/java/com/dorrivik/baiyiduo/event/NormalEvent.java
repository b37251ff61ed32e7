/*
 * Event carrying one string that names what happened, with shared static string names for the
 * events in use. A receiver reads event and compares it against these constants.
 */
package com.dorrivik.baiyiduo.event;

public class NormalEvent {

    public static String PUSEVIDEO = "pusevideo";
    public static String DELVIDEO = "delvideo";
    public static String REFRESHVIDEO = "refreshvideo";
    public static String REFRESHMINE = "refreshmine";
    public static String LOGOUT = "logout";
    public static String SEARCHMORE = "searchmore";
    public static String REFRESHHOME = "refreshhome";
    //首页领优惠券成功后刷新
    public static String DOCOUPON = "docoupon";
    //退出游览页面
    public static String TOCAR = "tocar";
    public static String DOFOLLOW = "dofollow";

    //视频的刷新时跳转到用户
    public static String TOUSERHOME = "touserhome";
    //发布东西完成以后跳转到主页
    public static String DOYLR = "doylr";
    /**
     * PUSHZZZZ is the only final constant; the others are plain static fields.
     */
    public static final String PUSHZZZZ = "pushzzzz";
    public static String DOYQH = "doyqh";

    /**
     * Normally one of the constants above; it is public and is also reachable through the getter
     * and setter.
     */
    public String event;


    /**
     * No check is made that the name is one of the constants, so any string, null included, is
     * accepted.
     */
    public NormalEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
