package com.dorrivik.baiyiduo.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

/**
 * Adds only data to the fields inherited from BaseBean.
 */
public class UpLoadFileBean  extends BaseBean {
    /**
     * data	是	(String)
    上传地址
     */
    public String data;
}
