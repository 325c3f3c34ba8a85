/*
 * Immutable province, city and district triple, set once in the constructor and read through
 * getters.
 */
package com.syvotor.liangqing.model;

/**
 * 定位得到的省、市、区
 */
public class LocationBean {
    private String province;
    private String city;
    private String district;

    public LocationBean(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
