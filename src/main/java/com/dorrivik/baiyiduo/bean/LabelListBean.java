/*
 * Holds one label as two public strings, plid and plname, both null until assigned.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;

public class LabelListBean implements Serializable{
    /**
     * plid : 1
     * plname : 游戏
     */

    public String plid;
    public String plname;
    
}
