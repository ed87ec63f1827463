/*
 * Order in progress with the other party, holding its serial number, title, publish and status
 * codes, game, zone and server, actor, prices, tags, dates and policy fields. Each value is kept
 * as given and exposed through an unchecked getter/setter pair, so no field is derived from
 * another.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 与对方进行中的代练订单
 */
public class OrderInProgressItemModel implements Serializable {
    /**
     * A String serial number, the same type as the SerialNo in OrderMsgModel.
     */
    private String SerialNo;
    private String Title;
    /**
     * IsPub, Status and CancelStatus are ints defaulting to 0; their codes are not interpreted
     * here, and Status and CancelStatus change independently.
     */
    private int IsPub;
    private int Status;
    private int CancelStatus;
    private String Game;
    private String Zone;
    private String Server;
    /**
     * Zone, Server and ZoneServerID are separate Strings; ZoneServerID is not built from the other
     * two.
     */
    private String ZoneServerID;
    private String Actor;
    /**
     * Price is an int while GoodPrice is a double, so values such as 30 and 29.5 can be held side
     * by side; neither is computed from the other.
     */
    private int Price;
    private double GoodPrice;
    private String Tags;
    private String StartDate;
    /**
     * BrowseNum and Overdays are Strings even though they carry counts, so callers must parse
     * them, and a non-numeric value fails in the caller's parse rather than here.
     */
    private String BrowseNum;
    private String OrderType;
    private String Overdays;
    /**
     * Both policy fields are Strings, including PolicyStatus, unlike the int Status above.
     */
    private String PolicySerialNo;
    private String PolicyStatus;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int isPub) {
        IsPub = isPub;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        CancelStatus = cancelStatus;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getActor() {
        return Actor;
    }

    public void setActor(String actor) {
        Actor = actor;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public double getGoodPrice() {
        return GoodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        GoodPrice = goodPrice;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getBrowseNum() {
        return BrowseNum;
    }

    public void setBrowseNum(String browseNum) {
        BrowseNum = browseNum;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getOverdays() {
        return Overdays;
    }

    public void setOverdays(String overdays) {
        Overdays = overdays;
    }

    public String getPolicySerialNo() {
        return PolicySerialNo;
    }

    public void setPolicySerialNo(String policySerialNo) {
        PolicySerialNo = policySerialNo;
    }

    public String getPolicyStatus() {
        return PolicyStatus;
    }

    public void setPolicyStatus(String policyStatus) {
        PolicyStatus = policyStatus;
    }
}
