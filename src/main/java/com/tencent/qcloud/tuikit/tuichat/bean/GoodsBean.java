/*
 * Holds one goods entry as public strings, price included, plus a list of strings; it has no
 * behavior.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

import java.util.List;

public class GoodsBean extends BaseBean {
   public String id;
   public String name;
   public String icon;
   public String price;
   public String protype;
   public List<String> serverInfo;
}
