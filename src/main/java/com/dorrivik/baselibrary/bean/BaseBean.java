package com.dorrivik.baselibrary.bean;

import java.io.Serializable;

/**
 * The fields every server answer carries: the answer code and the server's message.
 */
public class BaseBean implements Serializable {

    public String code;
    public String msg;
}
