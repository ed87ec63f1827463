/*
 * Groups either provinces or city entries under one initial letter, holding both lists side by
 * side. Unlike City, it does not implement Serializable.
 */
package io.dcloud.H514D19D6.dream.activity.order.Insurance.entity;

import java.util.List;

public class SortCityBean {
    private List<City> city;

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    private List<City.CityBean> cityBeans;
    /**
     * Defaults to an empty string, so toString prints '' rather than null when no letter was set.
     */
    private String Initials="";



    public String getInitials() {
        return Initials;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }

    public List<City.CityBean> getCityBeans() {
        return cityBeans;
    }

    public void setCityBeans(List<City.CityBean> cityBeans) {
        this.cityBeans = cityBeans;
    }

    /**
     * Prints both lists through their own toString. City and CityBean do not override it, so the
     * elements show as class name and hash.
     */
    @Override
    public String toString() {
        return "SortCityBean{" +
                "city=" + city +
                ", cityBeans=" + cityBeans +
                ", Initials='" + Initials + '\'' +
                '}';
    }
}
