/*
 * Groups list entries under a day, month and year, all kept as strings.
 */
package com.dorrivik.baiyiduo.bean;

import java.util.List;

//足迹
public class ZuJiBean {
    public String day;
    public String year;
    public String month;
    public List<L_DataListBean> list;
}
