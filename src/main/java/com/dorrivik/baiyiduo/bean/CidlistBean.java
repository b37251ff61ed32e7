/*
 * Plain holder of three string fields: carid, remarks1 and remarks2.
 */
package com.dorrivik.baiyiduo.bean;

public class CidlistBean {

    public String carid;
    public String remarks1;
    public String remarks2;
}
