/*
 * Groups a list of CitysEntity records under one Initials string. Initials starts as "" and the
 * list starts as null until setCitysEntities is called. Because CitysEntity is also Serializable,
 * a whole group can be serialized as a unit.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

public class SortCitysEntity implements Serializable {

    private List<CitysEntity> citysEntities;
    private String Initials="";

    public void setCitysEntities(List<CitysEntity> citysEntities) {
        this.citysEntities = citysEntities;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }

    public List<CitysEntity> getCitysEntities() {
        return citysEntities;
    }

    public String getInitials() {
        return Initials;
    }
}
