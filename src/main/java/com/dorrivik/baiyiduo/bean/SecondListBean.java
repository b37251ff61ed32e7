package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;

/**
 * 文件描述:   二级评论
 */
public class SecondListBean implements Serializable{

    /**
     * dcid : 1
     * content : 回复cs评论 这条评论评了几条，数量
     * adtime : 1119-01-21 10:55:48
     * name : 到十分
     * taicon : upload/20190131/1548915482220969.png    专家头像
     * taid : 50
     * usericon : upload/20190131/1548915356054921.png  评论的用户头像
     * userid : 1
     * usernickname : test                              评论用户的昵称
     * zannum : 1
     * iszan ：0没有赞 1:赞过 ;
     */

    public String dcid;
    public String content;
    public String adtime;
    public String name;
    public String taicon;
    public String taid;
    public String usericon;
    public String userid;
    public String usernickname;
    /**
     * zannum is a count held as a string, so parse it before doing any arithmetic.
     */
    public String zannum;
    /**
     * iszan is the string "0" or "1", so compare it with equals.
     */
    public String iszan;

    public String tanickname;
    
}
