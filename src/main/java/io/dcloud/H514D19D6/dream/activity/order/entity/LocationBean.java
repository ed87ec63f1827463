/*
 * Pairs an icon resource id with a location name; PersonalPositioningAdapter draws this icon for
 * every row that is not the chosen one.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

public class LocationBean {

    private int mipmap;
    private String loactionName;

    public LocationBean (int mipmap,String loactionName){
        this.mipmap = mipmap;
        this.loactionName = loactionName;
    }

    public int getMipmap() {
        return mipmap;
    }

    public void setMipmap(int mipmap) {
        this.mipmap = mipmap;
    }

    public String getLoactionName() {
        return loactionName;
    }

    public void setLoactionName(String loactionName) {
        this.loactionName = loactionName;
    }
}
