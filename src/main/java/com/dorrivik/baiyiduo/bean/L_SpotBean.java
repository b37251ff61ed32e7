/*
 * Wraps a BaseBean response whose result holds one record's text fields and three string lists,
 * all public and null until set. Result is a non-static inner class, so creating one needs an
 * enclosing L_SpotBean.
 */
package com.dorrivik.baiyiduo.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class L_SpotBean extends BaseBean implements Serializable {

    public Result result;

    public class Result implements Serializable {
        public String juInfo;
        public String custNo;
        public String shopName;
        public String saddress;
        public String status;
        public List<String> menImg;
        public List<String> pingImg;
        public List<String> shopImg;
    }
}
