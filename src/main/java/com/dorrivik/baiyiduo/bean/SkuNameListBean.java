package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;

/**
 * Serializable, so instances can go into an Intent or Bundle.
 */
public class SkuNameListBean implements Serializable {
    /**
     * skunameid	是	(String)
     * skuname	是	(String)
     */
     public String skunameid;
    public String skuname;
}
