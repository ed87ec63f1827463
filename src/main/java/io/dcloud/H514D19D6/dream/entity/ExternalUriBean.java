/*
 * Carries the values an outside link supplied, together with a route, a target type and an
 * optional order, in one Serializable object so they can be handed on as a unit. The constructor
 * fills the six link values and the order. Route and externalType must then be set through their
 * setters, and until that happens route is null and externalType is 0, which matches none of the
 * listed targets.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * What an outside link opened the app with (query parameters oTitle, oGameID, oIsPub, oUserid,
 * oSerialNo, oSearchTxt), handed on under "externalUriBean". externalType tells the target:
 * 1 order detail, 2 home search, 3 and 4 a route r with order s.
 */
public class ExternalUriBean implements Serializable {
    private String oTitle;
    private String oGameID;
    private String oIsPub;
    private String oUserid;
    private String oSerialNo;
    private String oSearchTxt;
    private String route;
    /**
     * A plain int with no check on its range, so any value set here is kept as given.
     */
    private int externalType;
    /**
     * Kept by reference. OrderDeatilsBean is Serializable too, so serializing this object carries
     * the order with it.
     */
    private OrderDeatilsBean bean;

    /**
     * Leaves route and externalType unset. bean may be passed as null, and getBean then returns
     * null until setBean is called.
     */
    public ExternalUriBean(String oTitle, String oGameID, String oIsPub, String oUserid, String oSerialNo,
                           String oSearchTxt, OrderDeatilsBean bean) {
        this.oTitle = oTitle;
        this.oGameID = oGameID;
        this.oIsPub = oIsPub;
        this.oUserid = oUserid;
        this.oSerialNo = oSerialNo;
        this.oSearchTxt = oSearchTxt;
        this.bean = bean;
    }

    /**
     * Lists every field except bean, so logging an instance never prints the order. A bean that
     * was never given a route or type shows route='null' and externalType=0.
     */
    @Override
    public String toString() {
        return "ExternalUriBean{" +
                "oTitle='" + oTitle + '\'' +
                ", oGameID='" + oGameID + '\'' +
                ", oIsPub='" + oIsPub + '\'' +
                ", oUserid='" + oUserid + '\'' +
                ", oSerialNo='" + oSerialNo + '\'' +
                ", oSearchTxt='" + oSearchTxt + '\'' +
                ", route='" + route + '\'' +
                ", externalType=" + externalType +
                '}';
    }

    public String getoTitle() {
        return oTitle;
    }

    public void setoTitle(String oTitle) {
        this.oTitle = oTitle;
    }

    public String getoGameID() {
        return oGameID;
    }

    public void setoGameID(String oGameID) {
        this.oGameID = oGameID;
    }

    public String getoIsPub() {
        return oIsPub;
    }

    public void setoIsPub(String oIsPub) {
        this.oIsPub = oIsPub;
    }

    public String getoUserid() {
        return oUserid;
    }

    public void setoUserid(String oUserid) {
        this.oUserid = oUserid;
    }

    public String getoSerialNo() {
        return oSerialNo;
    }

    public void setoSerialNo(String oSerialNo) {
        this.oSerialNo = oSerialNo;
    }

    public String getoSearchTxt() {
        return oSearchTxt;
    }

    public void setoSearchTxt(String oSearchTxt) {
        this.oSearchTxt = oSearchTxt;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getExternalType() {
        return externalType;
    }

    public void setExternalType(int externalType) {
        this.externalType = externalType;
    }

    public OrderDeatilsBean getBean() {
        return bean;
    }

    public void setBean(OrderDeatilsBean bean) {
        this.bean = bean;
    }
}
