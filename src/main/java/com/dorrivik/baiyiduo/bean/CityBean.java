package com.dorrivik.baiyiduo.bean;

import com.dorrivik.baiyiduo.decoration.IIndexTargetInterface;

/**
 * One row of the city list; tag is the index letter of its name (set by the IndexBar), under which
 * the list groups it.
 */
public class CityBean implements IIndexTargetInterface {

    private String city;
    private String tag;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
