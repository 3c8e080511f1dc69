// Stand-in for the AMap location result: the place names of a position.
package com.amap.api.location;

public class AMapLocation {
    private final String country, province, city;

    public AMapLocation(String country, String province, String city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
