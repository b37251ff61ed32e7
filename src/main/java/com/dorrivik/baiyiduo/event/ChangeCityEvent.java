/*
 * Carries a picked province and city, set once by the constructor and read through the getters.
 */
package com.dorrivik.baiyiduo.event;

public class ChangeCityEvent {

    private String province;
    private String city;

    public ChangeCityEvent(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
