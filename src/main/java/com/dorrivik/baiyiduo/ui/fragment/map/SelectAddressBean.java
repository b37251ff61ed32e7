/*
 * Value object for a chosen place: name, province, city, area, street address and coordinates. All
 * are set once through the constructor and read through getters, with no setters.
 */
package com.dorrivik.baiyiduo.ui.fragment.map;

import java.io.Serializable;

/**
 * The place picked on the map, handed back to the caller as the "address" extra.
 */
public class SelectAddressBean implements Serializable {
    private String title;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * The coordinates are kept as strings, so callers parse them if they need numbers.
     */
    private String lat;
    private String lng;

    public SelectAddressBean(String title, String province, String city, String area, String address, String lat, String lng) {
        this.title = title;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    public String getTitle() {
        return title;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
