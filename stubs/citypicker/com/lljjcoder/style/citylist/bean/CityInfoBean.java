// Stand-in for com.lljjcoder.style.citylist.bean.CityInfoBean (CityPicker, not served): one
// province or city of the asset china_city_data.json, read with Gson by its keys name and cityList.
package com.lljjcoder.style.citylist.bean;

import java.util.ArrayList;
import java.util.List;

public class CityInfoBean {

    private String name;
    private List<CityInfoBean> cityList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<CityInfoBean> getCityList() {
        return cityList;
    }
}
