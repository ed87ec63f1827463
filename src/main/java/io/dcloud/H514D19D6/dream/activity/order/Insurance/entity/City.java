/*
 * Holds one province with its code and its list of cities, where each city carries its own name,
 * code and initial letter. Both levels are Serializable, so a whole province tree can be
 * serialized together.
 */
package io.dcloud.H514D19D6.dream.activity.order.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {
    private String provinceName;
    private String provinceCode;
    /**
     * Starts as an empty string rather than null. It is the only province field with a setter; the
     * name, code and city list have getters only.
     */
    private String Initials="";

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public List<CityBean> getCity() {
        return city;
    }

    private List<CityBean> city;


    public String getInitials() {
        return Initials;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }

    /**
     * City entry inside a province. As with the province, only Initials can change after
     * construction, and it also defaults to an empty string.
     */
    public static class CityBean  implements Serializable  {
        private String cityName;
        private String cityCode;
        private String Initials = "";
        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }


        public String getInitials() {
            return Initials;
        }

        public void setInitials(String initials) {
            Initials = initials;
        }
    }
}
