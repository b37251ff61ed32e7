/*
 * Serializable flat record of string fields plus one boolean, used as the element type of
 * DataListBean's subs and goodsList and as its prod field.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;

public class ChildListBean implements Serializable {
    public String id;
    public String price;
    public String uid;
    public String uname;
    public String uimg;
    public String name;
    public String content;
    public String prodId;
    public String prodName;
    public String prodImg;
    public String date;
    public String img;
    public String pimage;
    public String pname;
    public String pid;
    public String tag;
    public String isGive;
    public String giveNum;
    public String num1;
    public String num2;
    public String num3;
    public String fmType;
    public String replyName;
    /**
     * A primitive boolean, so it is false until set.
     */
    public boolean isTitle;
    public String isjy;

}
