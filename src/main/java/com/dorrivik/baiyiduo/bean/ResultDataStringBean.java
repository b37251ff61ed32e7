/*
 * Adds to BaseBean a single dataList of strings, which is null until assigned.
 */
package com.dorrivik.baiyiduo.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

import java.util.List;

public class ResultDataStringBean extends BaseBean {

    public List<String> dataList;

    
}
