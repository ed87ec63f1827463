/*
 * Mutable pair of a spec id string and a search id string, both starting as "". It does not
 * implement Serializable, and toString prints both values.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

public class SearchInfoCheck {
    String searchId="";

    String Specid="";

    /**
     * Parameter order is (specid, searchId), the reverse of the field order, so a caller that
     * swaps the arguments silently stores each value in the other field.
     */
    public SearchInfoCheck( String specid,String searchId) {
        this.searchId = searchId;
        this.Specid = specid;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSpecid() {
        return Specid;
    }

    public void setSpecid(String specid) {
        Specid = specid;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    @Override
    public String toString() {
        return "SearchInfoCheck{" +
                "searchId='" + searchId + '\'' +
                ", Specid='" + Specid + '\'' +
                '}';
    }
}
