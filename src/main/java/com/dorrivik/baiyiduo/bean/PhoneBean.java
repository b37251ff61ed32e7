package com.dorrivik.baiyiduo.bean;

/**
 * 文件描述:   通讯录实体类
 */
public class PhoneBean {
    /**
     * This class is neither Serializable nor Parcelable, unlike the other beans, so it cannot be
     * put into an Intent extra as it is.
     */
    public String name;//姓名
    public String phone;//电话号码
    public String mobileEmail;//邮箱
}
