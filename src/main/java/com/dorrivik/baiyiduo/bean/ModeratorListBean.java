package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;

/**
 * 文件描述:    主持人列表
 */
public class ModeratorListBean implements Serializable{

    /**
     * userid : 2
     * username : test
     * usericon : upload/20190219/1550552384762427.png
     * isfollow : 1
     */

    public String userid;
    public String username;
    public String usericon;
    /**
     * isfollow is a string code such as "1", so compare it with equals, not ==.
     */
    public String isfollow;
    
}
