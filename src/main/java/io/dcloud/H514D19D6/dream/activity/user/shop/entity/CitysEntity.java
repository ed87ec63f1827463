/*
 * Serializable record of one region: numeric ID, name, several code strings, full name, region
 * type, sort value, parentID, isDel flag and latitude/longitude kept as text. Only Initials can be
 * changed through a setter; every other field is read-only in this class. toString prints every
 * field except Initials.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.io.Serializable;

public class CitysEntity implements Serializable {

    /**
     * Starts as the empty string, so getInitials returns "" rather than null until setInitials is
     * called.
     */
    private String Initials="";

    public String getInitials() {
        return Initials;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }

    /**
     * Int fields default to 0 and string fields to null when no value has been assigned.
     */
    private int ID;
    private String name;
    private String statisCode;
    private String code;
    private String fullName;
    private int regionType;
    private int sort;
    private int parentID;
    private int isDel;
    /**
     * Coordinates are stored as strings and are not parsed here, so callers must convert them
     * before doing any arithmetic.
     */
    private String lat;
    private String lng;

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getStatisCode() {
        return statisCode;
    }

    public String getCode() {
        return code;
    }

    public String getFullName() {
        return fullName;
    }

    public int getRegionType() {
        return regionType;
    }

    public int getSort() {
        return sort;
    }

    public int getParentID() {
        return parentID;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Leaves out Initials, so two records that differ only in their initial letter print the same.
     */
    @Override
    public String toString() {
        return "CitysEntity{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                ", statisCode='" + statisCode + '\'' +
                ", code='" + code + '\'' +
                ", fullName='" + fullName + '\'' +
                ", regionType=" + regionType +
                ", sort=" + sort +
                ", parentID=" + parentID +
                ", isDel=" + isDel +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                '}';
    }
}
