/*
 * Holds one parameter entry as public strings, like the sample in its comment, plus product
 * fields, a paramList of strings and further fields such as sunit and maxv. Every field left unset
 * stays null.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.List;

public class ParamsBean implements Serializable {
    /*
    * {
                "id": "1",
                "paramId": "1",
                "paramValue1": "汽车-系统版本号",
                "paramName": "15",
                "paramValue2": "1-50",
                "itype": "1",
                "isRequire": "1"
            }*/
    public String id;
    public String prodId;
    public String price;
    public String prodImg;
    public String paramId;
    public String paramValue1;
    public String prodName;
    public String paramName;
    public String paramValue2;
    public String itype;
    public String isRequire;
    /**
     * paramList has no initializer, so it is null until assigned.
     */
    public List<String> paramList ;
    public String sunit;
    public String maxv;
    public String fmType;//老版本： 价格部分 paramValue2格式：  品种,价格	 新版本：新增1个价格单位;新增3个价格阶梯：	paramValue2 格式：	字符串：050-500|倍数,起购数量,价格阶梯,
}
