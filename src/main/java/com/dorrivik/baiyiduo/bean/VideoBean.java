/*
 * Response wrapper from BaseBean whose result field holds a single DataListBean.
 */
package com.dorrivik.baiyiduo.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

import java.io.Serializable;

public class VideoBean extends BaseBean implements Serializable {
    public DataListBean result;
}
