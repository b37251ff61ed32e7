package com.dorrivik.baiyiduo.bean;

public class L_BaseBean {

    /**
     * A primitive boolean, so a missing value reads as false.
     */
    public boolean success;//false  true 布尔型
    public String code;
    public String msg;

}
