/*
 * Serializable record of an id, an image and a title, all as strings.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;

public class ZzInfoBean implements Serializable {
    public String id;
    public String img;
    public String title;
}
