/*
 * Response bean extending BaseBean with a success string and a string list.
 */
package com.dorrivik.baiyiduo.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

import java.util.List;

public class BaozhengjinBean extends BaseBean {

    public String success;
    public List<String> dataList;
}
