package com.dorrivik.baiyiduo.bean;

/**
 * Not Serializable, so it cannot be put in a Bundle directly.
 */
public class SpecificationBean {

    /**
     * id		false	String	规格id
     * value
     */
    public String id;
    public String value;
}
