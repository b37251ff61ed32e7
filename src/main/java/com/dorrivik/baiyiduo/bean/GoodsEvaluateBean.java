/*
 * Plain holder of an ordertailid, content, star and a list of image strings.
 */
package com.dorrivik.baiyiduo.bean;

import java.util.List;

public class GoodsEvaluateBean {
    public String ordertailid;
    public String content;
    public String star;
    public List<String> images;
}
