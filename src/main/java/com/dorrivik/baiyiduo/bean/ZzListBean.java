/*
 * Holds a title with img and imgs strings; unlike ZzInfoBean it is not Serializable.
 */
package com.dorrivik.baiyiduo.bean;

public class ZzListBean {
    public String title;
    public String img;
    public String imgs;
}
