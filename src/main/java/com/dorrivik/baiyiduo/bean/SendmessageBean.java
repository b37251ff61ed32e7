package com.dorrivik.baiyiduo.bean;

/**
 * Every value is carried as a String, including the type codes.
 */
public class SendmessageBean {
  public String  type;
    public String  content;
    public String url;
    /**扫码使用字段*/
    public String id;//导购id	false	String
    public String mm;//密码	false	String
    public String coverPath;//直播封面	false	String
    public String  cate;
    public String cateId;
    public String schemeType;
    public String linkId;
}
