/*
 * Serializable record of an id, a title and a list of image strings.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.List;

public class AlInfoBean implements Serializable {

    public String id;
    public String title;
    public List<String> imgs;
}
