/*
 * Serializable record of string fields plus an isSelect flag, the element type of DataListBean's
 * detailList.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;

public class DetailListBean implements Serializable {


    public String did;
    public String pid;
    public String amounts;
    public String skuid;
    public String skuprice;
    public String state;
    public String type;
    public String pname;
    public String pimage;
    public String skuname;
    public String videos;
    public String audios;
    public String pcid;
    public String name;
    public boolean isSelect;
}
